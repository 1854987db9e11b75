/*
 * Stand-in media for the stand-in ad server (adserver.sdk.AdServer): a one-frame H.264 movie in an
 * MP4 file and solid-colour PNG images, made on the fly so the server has creatives to serve.
 */
package adserver.sdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class MediaFiles {
    private MediaFiles() {}

    /** A width x height PNG filled with one RGB colour. */
    public static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) packed.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(8);
        ihdr.write(2);
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        pngChunk(out, "IHDR", ihdr.toByteArray());
        pngChunk(out, "IDAT", packed.toByteArray());
        pngChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xFF);
        out.write(v >>> 8 & 0xFF);
        out.write(v & 0xFF);
    }

    /** Writes H.264 syntax elements bit by bit. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int count;

        void bit(int b) {
            current = current << 1 | (b & 1);
            if (++count == 8) {
                out.write(current);
                current = 0;
                count = 0;
            }
        }

        void bits(int value, int n) {
            for (int i = n - 1; i >= 0; i--) bit(value >> i & 1);
        }

        void ue(int value) {
            int v = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(v);
            bits(0, len - 1);
            bits(v, len);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) bit(0);
        }

        void trailing() {
            bit(1);
            align();
        }

        /** The NAL unit with its header and emulation prevention bytes. */
        byte[] nal(int header) {
            byte[] rbsp = out.toByteArray();
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(header);
            int zeros = 0;
            for (byte b : rbsp) {
                if (zeros == 2 && (b & 0xFF) <= 3) {
                    nal.write(3);
                    zeros = 0;
                }
                nal.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return nal.toByteArray();
        }
    }

    /**
     * A 16x16 MP4 movie of one grey frame (H.264 baseline, one I_PCM macroblock) that lasts
     * durationMs.
     */
    public static byte[] mp4(int durationMs) {
        Bits sps = new Bits();
        sps.bits(66, 8);
        sps.bits(0xC0, 8);
        sps.bits(10, 8);
        sps.ue(0);
        sps.ue(0);
        sps.ue(2);
        sps.ue(0);
        sps.bit(0);
        sps.ue(0);
        sps.ue(0);
        sps.bit(1);
        sps.bit(1);
        sps.bit(0);
        sps.bit(0);
        sps.trailing();
        byte[] spsNal = sps.nal(0x67);

        Bits pps = new Bits();
        pps.ue(0);
        pps.ue(0);
        pps.bit(0);
        pps.bit(0);
        pps.ue(0);
        pps.ue(0);
        pps.ue(0);
        pps.bit(0);
        pps.bits(0, 2);
        pps.se(0);
        pps.se(0);
        pps.se(0);
        pps.bit(0);
        pps.bit(0);
        pps.bit(0);
        pps.trailing();
        byte[] ppsNal = pps.nal(0x68);

        Bits slice = new Bits();
        slice.ue(0);
        slice.ue(7);
        slice.ue(0);
        slice.bits(0, 4);
        slice.ue(0);
        slice.bit(0);
        slice.bit(0);
        slice.se(0);
        slice.ue(25);
        slice.align();
        for (int i = 0; i < 256 + 128; i++) slice.bits(0x80, 8);
        slice.trailing();
        byte[] sliceNal = slice.nal(0x65);

        try {
            ByteArrayOutputStream sample = new ByteArrayOutputStream();
            DataOutputStream s = new DataOutputStream(sample);
            s.writeInt(sliceNal.length);
            s.write(sliceNal);
            byte[] sampleData = sample.toByteArray();

            byte[] ftyp = box("ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), i32(512),
                    "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII)));
            int mdatOffset = ftyp.length + 8;
            byte[] mdat = box("mdat", sampleData);

            ByteArrayOutputStream avcc = new ByteArrayOutputStream();
            avcc.write(new byte[] {1, 66, (byte) 0xC0, 10, (byte) 0xFF, (byte) 0xE1});
            avcc.write(i16(spsNal.length));
            avcc.write(spsNal);
            avcc.write(1);
            avcc.write(i16(ppsNal.length));
            avcc.write(ppsNal);
            byte[] avc1 = box("avc1", concat(new byte[6], i16(1), new byte[16], i16(16), i16(16),
                    i32(0x00480000), i32(0x00480000), i32(0), i16(1), new byte[32], i16(0x18), i16(-1),
                    box("avcC", avcc.toByteArray())));
            byte[] stbl = box("stbl", concat(
                    full("stsd", concat(i32(1), avc1)),
                    full("stts", concat(i32(1), i32(1), i32(durationMs))),
                    full("stsc", concat(i32(1), i32(1), i32(1), i32(1))),
                    full("stsz", concat(i32(0), i32(1), i32(sampleData.length))),
                    full("stco", concat(i32(1), i32(mdatOffset)))));
            byte[] minf = box("minf", concat(
                    fullFlags("vmhd", 1, new byte[8]),
                    box("dinf", full("dref", concat(i32(1), fullFlags("url ", 1, new byte[0])))),
                    stbl));
            byte[] mdia = box("mdia", concat(
                    full("mdhd", concat(i32(0), i32(0), i32(1000), i32(durationMs), i16(0x55C4), i16(0))),
                    full("hdlr", concat(i32(0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                            "Video\0".getBytes(StandardCharsets.US_ASCII))),
                    minf));
            byte[] matrix = concat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0),
                    i32(0x40000000));
            byte[] tkhd = fullFlags("tkhd", 3, concat(i32(0), i32(0), i32(1), i32(0), i32(durationMs), new byte[8],
                    i16(0), i16(0), i16(0), i16(0), matrix, i32(16 << 16), i32(16 << 16)));
            byte[] mvhd = full("mvhd", concat(i32(0), i32(0), i32(1000), i32(durationMs), i32(0x10000), i16(0x100),
                    new byte[10], matrix, new byte[24], i32(2)));
            byte[] moov = box("moov", concat(mvhd, box("trak", concat(tkhd, mdia))));
            return concat(ftyp, mdat, moov);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] box(String type, byte[] payload) {
        return concat(i32(payload.length + 8), type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] full(String type, byte[] payload) {
        return fullFlags(type, 0, payload);
    }

    private static byte[] fullFlags(String type, int flags, byte[] payload) {
        return box(type, concat(i32(flags & 0xFFFFFF), payload));
    }

    private static byte[] i32(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] i16(int v) {
        return new byte[] {(byte) (v >>> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
