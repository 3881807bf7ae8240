/*
 * Lists the application-wide objects that dependent code can pull out: an accessor for each
 * imported data-access object, plus Context, PreferencesUtil, ErrorUtils and RxEventBus. Callers
 * reach a DAO by calling its method here; the interface holds no state and fixes nothing about how
 * instances are built or shared.
 */
package com.brivimex.inspector3.injection.component

import android.content.Context
import com.brivimex.inspector3.data.api.AssignmentDao
import com.brivimex.inspector3.data.api.BodyTypeDao
import com.brivimex.inspector3.data.api.CommunicationDao
import com.brivimex.inspector3.data.api.CommunicationTemplateDao
import com.brivimex.inspector3.data.api.CompanyDao
import com.brivimex.inspector3.data.api.ConfigDao
import com.brivimex.inspector3.data.api.DamageDetailsDao
import com.brivimex.inspector3.data.api.DamageFlowTypeDao
import com.brivimex.inspector3.data.api.EstimationDao
import com.brivimex.inspector3.data.api.ExpertDao
import com.brivimex.inspector3.data.api.FileDao
import com.brivimex.inspector3.data.api.InstructionTypeDao
import com.brivimex.inspector3.data.api.InsurerDao
import com.brivimex.inspector3.data.api.LanguageDao
import com.brivimex.inspector3.data.api.LocationDao
import com.brivimex.inspector3.data.api.MakeDao
import com.brivimex.inspector3.data.api.MissingImagesDao
import com.brivimex.inspector3.data.api.ModelDao
import com.brivimex.inspector3.data.api.NotificationTokenDao
import com.brivimex.inspector3.data.api.PersonDao
import com.brivimex.inspector3.data.api.PersonnelDao
import com.brivimex.inspector3.data.api.PhotoRoundDao
import com.brivimex.inspector3.data.api.PlanManagerLogDao
import com.brivimex.inspector3.data.api.PlanManagerLogSettingsDao
import com.brivimex.inspector3.data.api.PricingDao
import com.brivimex.inspector3.data.api.SubZoneDao
import com.brivimex.inspector3.data.api.UpdateDao
import com.brivimex.inspector3.data.api.UserTemplateDao
import com.brivimex.inspector3.data.api.VehicleDao
import com.brivimex.inspector3.data.api.ZoneDao
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus

interface ApplicationComponent {
    /**
     * Each accessor takes no arguments, so a caller needs only a component reference to fetch any
     * listed object.
     */
    fun assignmentDao(): AssignmentDao

    fun bodyTypeDao(): BodyTypeDao

    fun communicationDao(): CommunicationDao

    fun communicationTemplateDao(): CommunicationTemplateDao

    fun companyDao(): CompanyDao

    fun configDao(): ConfigDao

    /**
     * Named damageDetails rather than damageDetailsDao, so callers must use this name to get the
     * DamageDetailsDao.
     */
    fun damageDetails(): DamageDetailsDao

    fun damageFlowTypeDao(): DamageFlowTypeDao

    fun estimationDao(): EstimationDao

    fun expertDao(): ExpertDao

    fun fileDao(): FileDao

    fun instructionTypeDao(): InstructionTypeDao

    fun insurerDao(): InsurerDao

    fun languageDao(): LanguageDao

    fun locationDao(): LocationDao

    fun makeDao(): MakeDao

    fun missingImagesDao(): MissingImagesDao

    fun modelDao(): ModelDao

    fun notificationTokenDao(): NotificationTokenDao

    fun personDao(): PersonDao

    fun personnelDao(): PersonnelDao

    fun pricingDao(): PricingDao

    fun subZoneDao(): SubZoneDao

    fun updateDao(): UpdateDao

    fun vehicleDao(): VehicleDao

    fun zoneDao(): ZoneDao

    /**
     * The plan-manager, user-template and photo-round accessors follow the alphabetical block;
     * their order here has no effect on callers.
     */
    fun planManagerLogDao(): PlanManagerLogDao

    fun planManagerLogSettingsDao(): PlanManagerLogSettingsDao

    fun userTemplateDao(): UserTemplateDao

    fun photoRoundDao(): PhotoRoundDao

    /**
     * Which kind of Context is returned is not fixed by this signature.
     */
    fun context(): Context

    fun preferencesUtil(): PreferencesUtil

    /**
     * ErrorUtils and RxEventBus are fetched the same way as the DAOs, from this one component.
     */
    fun errorUtils(): ErrorUtils

    fun rxEventBus(): RxEventBus
}
