/*
 * Declares an inject overload for each listed activity and dialog that takes dependencies; a
 * screen passes itself in, and Kotlin picks the overload from the argument's static type.
 */
package com.brivimex.inspector3.injection.component

import com.brivimex.inspector3.ui.camera.CameraActivity
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsActivity
import com.brivimex.inspector3.ui.damageinstructions.SelectAEDialog
import com.brivimex.inspector3.ui.damageprice.DamagePriceDialog
import com.brivimex.inspector3.ui.damages.DamagesActivity
import com.brivimex.inspector3.ui.damages.SelectDamagesDialog
import com.brivimex.inspector3.ui.email.MailActivity
import com.brivimex.inspector3.ui.externalfile.ExternalFileOpenActivity
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.ui.overview.FilesActivity
import com.brivimex.inspector3.ui.picture.PictureViewActivity
import com.brivimex.inspector3.ui.pictureround.PictureRoundActivity
import com.brivimex.inspector3.ui.searchfile.SearchFileDialog
import com.brivimex.inspector3.ui.settings.LoginDialog
import com.brivimex.inspector3.ui.settings.SettingsActivity
import com.brivimex.inspector3.ui.sign.SignActivity
import com.brivimex.inspector3.ui.update.UpdateDialog

/**
 * Obtained from ConfigPersistentComponent.activityComponent with an ActivityModule, so an instance
 * is tied to that module.
 */
interface ActivityComponent {
    /**
     * A new screen needs its own overload here; a subclass without one resolves to the most
     * specific declared supertype, if any.
     */
    fun inject(cameraActivity: CameraActivity)
    fun inject(damageInstructionActivity: DamageInstructionActivity)
    fun inject(damageInstructionsActivity: DamageInstructionsActivity)
    /**
     * Dialogs such as DamagePriceDialog, SelectAEDialog and SelectDamagesDialog go through this
     * component alongside the activities, not through the fragment component.
     */
    fun inject(damagePriceDialog: DamagePriceDialog)
    fun inject(selectAEDialog: SelectAEDialog)
    fun inject(damagesActivity: DamagesActivity)
    fun inject(selectDamagesDialog: SelectDamagesDialog)
    fun inject(mailActivity: MailActivity)
    fun inject(externalFileOpenActivity: ExternalFileOpenActivity)
    fun inject(fileActivity: FileActivity)
    fun inject(filesActivity: FilesActivity)
    fun inject(pictureViewActivity: PictureViewActivity)
    fun inject(pictureRoundActivity: PictureRoundActivity)
    fun inject(searchFileDialog: SearchFileDialog)
    /**
     * LoginDialog and SettingsActivity come from the same package, yet each needs its own
     * overload.
     */
    fun inject(loginDialog: LoginDialog)
    fun inject(settingsActivity: SettingsActivity)
    fun inject(signActivity: SignActivity)
    fun inject(updateDialog: UpdateDialog)
}
