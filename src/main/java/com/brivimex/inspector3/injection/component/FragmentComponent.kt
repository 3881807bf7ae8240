/*
 * Declares injection for PictureStepFragment, its only target, built from a FragmentModule.
 */
package com.brivimex.inspector3.injection.component

import com.brivimex.inspector3.ui.pictureround.PictureStepFragment

interface FragmentComponent {
    fun inject(pictureStepFragment: PictureStepFragment)
}
