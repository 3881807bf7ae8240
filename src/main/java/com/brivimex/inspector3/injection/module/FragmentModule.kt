/*
 * Dagger module built around the Fragment passed to its constructor.
 */
package com.brivimex.inspector3.injection.module

import androidx.fragment.app.Fragment
import dagger.Module

@Module
class FragmentModule(private val fragment: Fragment) {

}
