/*
 * Component contract that injects MelnetorApplication and, through ScopedComponent, hands out the
 * activity injector builder.
 */
package app.di2

import dagger.android.AndroidInjector
import jp.melnetor.MelnetorApplication

interface MelnetorAppComponent : AndroidInjector<MelnetorApplication>, ScopedComponent
