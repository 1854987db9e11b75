package qf

import java.io.File

/**
 * The emulator check's lists: the kernel driver names of emulators ([a]) and the files that emulator
 * images carry ([b] to [f]); [a] with a list tells whether any of its files exists.
 */
object a_2 {
    /** Driver names looked for in /proc/tty/drivers and /proc/cpuinfo. */
    @JvmField
    val a = arrayOf("goldfish")

    /** Genymotion. */
    @JvmField
    val b = arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")

    /** Andy. */
    @JvmField
    val c = arrayOf("/fstab.andy", "/ueventd.andy.rc")

    /** Nox. */
    @JvmField
    val d = arrayOf("/fstab.nox", "/init.nox.rc", "/ueventd.nox.rc")

    /** The QEMU pipes. */
    @JvmField
    val e = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")

    /** x86 images. */
    @JvmField
    val f = arrayOf("/ueventd.android_x86.rc", "/x86.prop", "/ueventd.ttVM_x86.rc", "/init.ttVM_x86.rc",
        "/fstab.ttVM_x86", "/fstab.vbox86", "/init.vbox86.rc", "/ueventd.vbox86.rc")

    fun a(files: Array<String>): Boolean = files.any { File(it).exists() }
}
