/*
 * Dagger module that binds the Application as the Context and builds each remote DAO interface by
 * handing its Class object to an injected ApiClient, which returns the implementation. Every
 * provider takes ApiClient as a parameter, so Dagger must find an ApiClient binding elsewhere in
 * the graph before any DAO here can be injected. None of the providers carries a scope annotation,
 * so Dagger calls the provider again at each injection. Most DAOs come from createService, while
 * PlanManagerLogDao and NotificationTokenDao come from createPlanManagerService, so ApiClient
 * decides which factory backs each interface.
 */
package com.brivimex.inspector3.injection.module

import android.app.Application
import android.content.Context
import com.brivimex.inspector3.data.api.ApiClient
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
import com.brivimex.inspector3.data.api.InstructionDao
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
import dagger.Module
import dagger.Provides

@Module
class ApplicationModule(private val application: Application) {

    /**
     * Any request for Context receives the Application object itself rather than a wrapper. It
     * lives as long as the process, so classes that keep this Context do not hold an Activity in
     * memory.
     */
    @Provides
    fun provideContext(): Context {
        return application
    }

    /**
     * Pattern shared by the providers below: the interface's Class object goes to ApiClient, which
     * returns the implementation. With no scope, each injection point triggers a fresh
     * createService call unless ApiClient caches internally.
     */
    @Provides
    fun provideFileDao(apiClient: ApiClient): FileDao {
        return apiClient.createService(FileDao::class.java)
    }

    @Provides
    fun providePersonDao(apiClient: ApiClient): PersonDao {
        return apiClient.createService(PersonDao::class.java)
    }

    @Provides
    fun provideExpertDao(apiClient: ApiClient): ExpertDao {
        return apiClient.createService(ExpertDao::class.java)
    }

    @Provides
    fun provideInsurerDao(apiClient: ApiClient): InsurerDao {
        return apiClient.createService(InsurerDao::class.java)
    }

    @Provides
    fun provideSubZoneDao(apiClient: ApiClient): SubZoneDao {
        return apiClient.createService(SubZoneDao::class.java)
    }

    @Provides
    fun provideZoneDao(apiClient: ApiClient): ZoneDao {
        return apiClient.createService(ZoneDao::class.java)
    }

    /**
     * Dagger matches providers by return type, not by method name, so the different naming here
     * and on the two communication providers has no effect. A second provider returning
     * UserTemplateDao in the same component would be a duplicate-binding error.
     */
    @Provides
    fun userTemplateDao(apiClient: ApiClient): UserTemplateDao {
        return apiClient.createService(UserTemplateDao::class.java)
    }

    @Provides
    fun provideModelDao(apiClient: ApiClient): ModelDao {
        return apiClient.createService(ModelDao::class.java)
    }

    @Provides
    fun provideMakeDao(apiClient: ApiClient): MakeDao {
        return apiClient.createService(MakeDao::class.java)
    }

    @Provides
    fun provideInstructionTypeDao(apiClient: ApiClient): InstructionTypeDao {
        return apiClient.createService(InstructionTypeDao::class.java)
    }

    @Provides
    fun providePersonnelDao(apiClient: ApiClient): PersonnelDao {
        return apiClient.createService(PersonnelDao::class.java)
    }

    @Provides
    fun provideAssignmentDao(apiClient: ApiClient): AssignmentDao {
        return apiClient.createService(AssignmentDao::class.java)
    }

    @Provides
    fun provideVehicleDao(apiClient: ApiClient): VehicleDao {
        return apiClient.createService(VehicleDao::class.java)
    }

    @Provides
    fun provideInstructionDao(apiClient: ApiClient): InstructionDao {
        return apiClient.createService(InstructionDao::class.java)
    }

    @Provides
    fun providePhotoRoundDao(apiClient: ApiClient): PhotoRoundDao {
        return apiClient.createService(PhotoRoundDao::class.java)
    }

    @Provides
    fun provideUpdateDao(apiClient: ApiClient): UpdateDao {
        return apiClient.createService(UpdateDao::class.java)
    }

    @Provides
    fun provideDamageDetailsDao(apiClient: ApiClient): DamageDetailsDao {
        return apiClient.createService(DamageDetailsDao::class.java)
    }

    @Provides
    fun provideLocationDao(apiClient: ApiClient): LocationDao {
        return apiClient.createService(LocationDao::class.java)
    }

    @Provides
    fun provideBodyTypeDao(apiClient: ApiClient): BodyTypeDao {
        return apiClient.createService(BodyTypeDao::class.java)
    }

    @Provides
    fun providePricingDao(apiClient: ApiClient): PricingDao {
        return apiClient.createService(PricingDao::class.java)
    }

    @Provides
    fun communicationTemplateDao(apiClient: ApiClient): CommunicationTemplateDao {
        return apiClient.createService(CommunicationTemplateDao::class.java)
    }

    @Provides
    fun communicationDao(apiClient: ApiClient): CommunicationDao {
        return apiClient.createService(CommunicationDao::class.java)
    }

    @Provides
    fun provideEstimationDao(apiClient: ApiClient): EstimationDao {
        return apiClient.createService(EstimationDao::class.java)
    }

    @Provides
    fun provideConfigDao(apiClient: ApiClient): ConfigDao {
        return apiClient.createService(ConfigDao::class.java)
    }

    @Provides
    fun provideCompanyDao(apiClient: ApiClient): CompanyDao {
        return apiClient.createService(CompanyDao::class.java)
    }

    /**
     * Unlike the providers above, this one calls createPlanManagerService, so ApiClient builds
     * PlanManagerLogDao through its separate plan-manager path. Switching it to createService
     * would send its calls through the other factory.
     */
    @Provides
    fun providePlanManagerLogDao(apiClient: ApiClient): PlanManagerLogDao {
        return apiClient.createPlanManagerService(PlanManagerLogDao::class.java)
    }

    /**
     * Although its name shares a prefix with PlanManagerLogDao, this settings interface is built
     * through createService, the same factory as the general DAOs.
     */
    @Provides
    fun providePlanManagerLogSettingsDao(apiClient: ApiClient): PlanManagerLogSettingsDao{
        return apiClient.createService(PlanManagerLogSettingsDao::class.java)
    }

    @Provides
    fun provideLanguageDao(apiClient: ApiClient): LanguageDao {
        return apiClient.createService(LanguageDao::class.java)
    }

    @Provides
    fun provideDamageFlowTypeDao(apiClient: ApiClient): DamageFlowTypeDao {
        return apiClient.createService(DamageFlowTypeDao::class.java)
    }

    @Provides
    fun provideMissingImagesDao(apiClient: ApiClient): MissingImagesDao {
        return apiClient.createService(MissingImagesDao::class.java)
    }

    /**
     * Like PlanManagerLogDao, NotificationTokenDao goes through createPlanManagerService. These
     * two are the only providers in this module that use that factory.
     */
    @Provides
    fun provideNotificationTokenDao(apiClient: ApiClient): NotificationTokenDao {
        return apiClient.createPlanManagerService(NotificationTokenDao::class.java)
    }

}
