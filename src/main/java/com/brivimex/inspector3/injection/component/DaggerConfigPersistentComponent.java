/*
 * Wires presenters, repositories and helpers into activities, dialogs, a fragment and background
 * workers. Every DAO, the context, the preferences, the event bus and the error helper come from a
 * parent ApplicationComponent passed in through the Builder. Construction runs initialize once,
 * which builds a chain of Provider objects in dependency order: adapters over ApplicationComponent
 * methods feed repository factories, and those feed presenter factories wrapped in DoubleCheck, so
 * each presenter is created at most once per component. The three inner component classes then
 * read those cached presenters, or build fresh object graphs directly, and set them on their
 * targets through the MembersInjector helpers.
 */
package com.brivimex.inspector3.injection.component;

import android.content.Context;

import com.brivimex.inspector3.data.api.AssignmentDao;
import com.brivimex.inspector3.data.api.CompanyDao;
import com.brivimex.inspector3.data.api.ConfigDao;
import com.brivimex.inspector3.data.api.DamageFlowTypeDao;
import com.brivimex.inspector3.data.api.ExpertDao;
import com.brivimex.inspector3.data.api.FileDao;
import com.brivimex.inspector3.data.api.InsurerDao;
import com.brivimex.inspector3.data.api.LanguageDao;
import com.brivimex.inspector3.data.api.NotificationTokenDao;
import com.brivimex.inspector3.data.api.PersonDao;
import com.brivimex.inspector3.data.api.PersonnelDao;
import com.brivimex.inspector3.data.api.PlanManagerLogSettingsDao;
import com.brivimex.inspector3.data.api.UpdateDao;
import com.brivimex.inspector3.data.api.model.RetroDocumentModel;
import com.brivimex.inspector3.data.api.model.RetroDocumentModel_Factory;
import com.brivimex.inspector3.data.api.model.RetroUpdateModel;
import com.brivimex.inspector3.data.api.model.RetroUpdateModel_Factory;
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository_Factory;
import com.brivimex.inspector3.data.api.repository.AssignmentRepository;
import com.brivimex.inspector3.data.api.repository.AssignmentRepository_Factory;
import com.brivimex.inspector3.data.api.repository.BodyTypeRepository;
import com.brivimex.inspector3.data.api.repository.CommunicationRepository;
import com.brivimex.inspector3.data.api.repository.CommunicationTemplateRepository;
import com.brivimex.inspector3.data.api.repository.CompanyRepository;
import com.brivimex.inspector3.data.api.repository.CompanyRepository_Factory;
import com.brivimex.inspector3.data.api.repository.DamageDetailsRepository;
import com.brivimex.inspector3.data.api.repository.DamageFlowTypeRepository;
import com.brivimex.inspector3.data.api.repository.DamageFlowTypeRepository_Factory;
import com.brivimex.inspector3.data.api.repository.ExpertRepository;
import com.brivimex.inspector3.data.api.repository.ExpertRepository_Factory;
import com.brivimex.inspector3.data.api.repository.InstructionTypeRepository;
import com.brivimex.inspector3.data.api.repository.InsurerRepository;
import com.brivimex.inspector3.data.api.repository.InsurerRepository_Factory;
import com.brivimex.inspector3.data.api.repository.LanguageRepository;
import com.brivimex.inspector3.data.api.repository.LanguageRepository_Factory;
import com.brivimex.inspector3.data.api.repository.LocationRepository;
import com.brivimex.inspector3.data.api.repository.MakeRepository;
import com.brivimex.inspector3.data.api.repository.MissingImagesRepository;
import com.brivimex.inspector3.data.api.repository.ModelRepository;
import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository;
import com.brivimex.inspector3.data.api.repository.NotificationTokenRepository_Factory;
import com.brivimex.inspector3.data.api.repository.PersonRepository;
import com.brivimex.inspector3.data.api.repository.PersonRepository_Factory;
import com.brivimex.inspector3.data.api.repository.PersonnelRepository;
import com.brivimex.inspector3.data.api.repository.PhotoRoundRepository;
import com.brivimex.inspector3.data.api.repository.PlanManagerLogRepository;
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository;
import com.brivimex.inspector3.data.api.repository.PlanManagerLogSettingsRepository_Factory;
import com.brivimex.inspector3.data.api.repository.RemoteUserTemplateRepository;
import com.brivimex.inspector3.data.api.repository.SubZoneRepository;
import com.brivimex.inspector3.data.api.repository.VehicleRepository;
import com.brivimex.inspector3.data.api.repository.ZoneRepository;
import com.brivimex.inspector3.data.repository.BodyTypeRepository_Factory;
import com.brivimex.inspector3.data.repository.EstimationConfigRepository;
import com.brivimex.inspector3.data.repository.EstimationConfigRepository_Factory;
import com.brivimex.inspector3.data.repository.EstimationRepository;
import com.brivimex.inspector3.data.repository.EstimationRepository_Factory;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.FileRepository_Factory;
import com.brivimex.inspector3.data.repository.InstructionRepository;
import com.brivimex.inspector3.data.repository.InstructionRepository_Factory;
import com.brivimex.inspector3.data.repository.InstructionTypeInstructionRepository_Factory;
import com.brivimex.inspector3.data.repository.InstructionTypeRepository_Factory;
import com.brivimex.inspector3.data.repository.LocationRepository_Factory;
import com.brivimex.inspector3.data.repository.MakeRepository_Factory;
import com.brivimex.inspector3.data.repository.ModelRepository_Factory;
import com.brivimex.inspector3.data.repository.PersonnelRepository_Factory;
import com.brivimex.inspector3.data.repository.PhotoRoundRepository_Factory;
import com.brivimex.inspector3.data.repository.PictureRepository;
import com.brivimex.inspector3.data.repository.PictureRepository_Factory;
import com.brivimex.inspector3.data.repository.PictureStepAnswerRepository;
import com.brivimex.inspector3.data.repository.PictureStepAnswerRepository_Factory;
import com.brivimex.inspector3.data.repository.PointRepository;
import com.brivimex.inspector3.data.repository.PointRepository_Factory;
import com.brivimex.inspector3.data.repository.PricingRepository;
import com.brivimex.inspector3.data.repository.PricingRepository_Factory;
import com.brivimex.inspector3.data.repository.SubZoneRepository_Factory;
import com.brivimex.inspector3.data.repository.UserTemplateRepository;
import com.brivimex.inspector3.data.repository.UserTemplateRepository_Factory;
import com.brivimex.inspector3.data.repository.VehicleRepository_Factory;
import com.brivimex.inspector3.data.repository.ZoneRepository_Factory;
import com.brivimex.inspector3.injection.module.ActivityModule;
import com.brivimex.inspector3.injection.module.FragmentModule;
import com.brivimex.inspector3.injection.module.WorkerModule;
import com.brivimex.inspector3.ui.camera.CameraActivity;
import com.brivimex.inspector3.ui.camera.CameraActivity_MembersInjector;
import com.brivimex.inspector3.ui.camera.CameraPresenter;
import com.brivimex.inspector3.ui.camera.CameraPresenter_Factory;
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity;
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionActivity_MembersInjector;
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionPresenter;
import com.brivimex.inspector3.ui.damageinstruction.DamageInstructionPresenter_Factory;
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsActivity;
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsActivity_MembersInjector;
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsPresenter;
import com.brivimex.inspector3.ui.damageinstructions.DamageInstructionsPresenter_Factory;
import com.brivimex.inspector3.ui.damageinstructions.SelectAEDialog;
import com.brivimex.inspector3.ui.damageinstructions.SelectAEDialog_MembersInjector;
import com.brivimex.inspector3.ui.damageinstructions.SelectAEPresenter;
import com.brivimex.inspector3.ui.damageprice.DamagePriceDialog;
import com.brivimex.inspector3.ui.damageprice.DamagePriceDialog_MembersInjector;
import com.brivimex.inspector3.ui.damageprice.DamagePricePresenter;
import com.brivimex.inspector3.ui.damageprice.DamagePricePresenter_Factory;
import com.brivimex.inspector3.ui.damages.DamageDetailsPresenter;
import com.brivimex.inspector3.ui.damages.DamagesActivity;
import com.brivimex.inspector3.ui.damages.DamagesActivity_MembersInjector;
import com.brivimex.inspector3.ui.damages.DamagesPresenter;
import com.brivimex.inspector3.ui.damages.DamagesPresenter_Factory;
import com.brivimex.inspector3.ui.damages.SelectDamagesDialog;
import com.brivimex.inspector3.ui.damages.SelectDamagesDialog_MembersInjector;
import com.brivimex.inspector3.ui.email.MailActivity;
import com.brivimex.inspector3.ui.email.MailActivity_MembersInjector;
import com.brivimex.inspector3.ui.email.MailPresenter;
import com.brivimex.inspector3.ui.export.ExportPresenter;
import com.brivimex.inspector3.ui.externalfile.ExternalFileOpenActivity;
import com.brivimex.inspector3.ui.externalfile.ExternalFileOpenActivity_MembersInjector;
import com.brivimex.inspector3.ui.externalfile.ExternalFileOpenPresenter;
import com.brivimex.inspector3.ui.externalfile.ExternalFileOpenPresenter_Factory;
import com.brivimex.inspector3.ui.file.FileActivity;
import com.brivimex.inspector3.ui.file.FileActivity_MembersInjector;
import com.brivimex.inspector3.ui.file.FilePresenter;
import com.brivimex.inspector3.ui.file.FilePresenter_Factory;
import com.brivimex.inspector3.ui.overview.FilesActivity;
import com.brivimex.inspector3.ui.overview.FilesActivity_MembersInjector;
import com.brivimex.inspector3.ui.overview.FilesPresenter;
import com.brivimex.inspector3.ui.overview.FilesPresenter_Factory;
import com.brivimex.inspector3.ui.picture.PicturePresenter;
import com.brivimex.inspector3.ui.picture.PicturePresenter_Factory;
import com.brivimex.inspector3.ui.picture.PictureViewActivity;
import com.brivimex.inspector3.ui.picture.PictureViewActivity_MembersInjector;
import com.brivimex.inspector3.ui.pictureround.PictureRoundActivity;
import com.brivimex.inspector3.ui.pictureround.PictureRoundActivity_MembersInjector;
import com.brivimex.inspector3.ui.pictureround.PictureRoundPresenter;
import com.brivimex.inspector3.ui.pictureround.PictureRoundPresenter_Factory;
import com.brivimex.inspector3.ui.pictureround.PictureStepFragment;
import com.brivimex.inspector3.ui.pictureround.PictureStepFragment_MembersInjector;
import com.brivimex.inspector3.ui.pictureround.PictureStepPresenter;
import com.brivimex.inspector3.ui.pictureround.PictureStepPresenter_Factory;
import com.brivimex.inspector3.ui.searchOrder.SearchOrderPresenter;
import com.brivimex.inspector3.ui.searchOrder.SearchOrderPresenter_Factory;
import com.brivimex.inspector3.ui.searchfile.SearchFileDialog;
import com.brivimex.inspector3.ui.searchfile.SearchFileDialog_MembersInjector;
import com.brivimex.inspector3.ui.searchfile.SearchFilePresenter;
import com.brivimex.inspector3.ui.searchfile.SearchFilePresenter_Factory;
import com.brivimex.inspector3.ui.settings.LoginDialog;
import com.brivimex.inspector3.ui.settings.LoginDialog_MembersInjector;
import com.brivimex.inspector3.ui.settings.LoginPresenter;
import com.brivimex.inspector3.ui.settings.LoginPresenter_Factory;
import com.brivimex.inspector3.ui.settings.SettingsActivity;
import com.brivimex.inspector3.ui.settings.SettingsActivity_MembersInjector;
import com.brivimex.inspector3.ui.settings.SettingsPresenter;
import com.brivimex.inspector3.ui.settings.SettingsPresenter_Factory;
import com.brivimex.inspector3.ui.sign.SignActivity;
import com.brivimex.inspector3.ui.sign.SignActivity_MembersInjector;
import com.brivimex.inspector3.ui.sign.SignPresenter;
import com.brivimex.inspector3.ui.sign.SignPresenter_Factory;
import com.brivimex.inspector3.ui.sync.SyncPresenter;
import com.brivimex.inspector3.ui.update.UpdateDialog;
import com.brivimex.inspector3.utils.ErrorUtils;
import com.brivimex.inspector3.utils.FileUtil;
import com.brivimex.inspector3.utils.FileUtil_Factory;
import com.brivimex.inspector3.utils.FileUtil_MembersInjector;
import com.brivimex.inspector3.utils.LogManager;
import com.brivimex.inspector3.utils.PictureUtils;
import com.brivimex.inspector3.utils.PreferencesUtil;
import com.brivimex.inspector3.utils.RxEventBus;
import com.brivimex.inspector3.workers.ExportWorker;
import com.brivimex.inspector3.workers.ExportWorker_MembersInjector;
import com.brivimex.inspector3.workers.GalleryCleanupWorker;
import com.brivimex.inspector3.workers.GalleryCleanupWorker_MembersInjector;
import com.brivimex.inspector3.workers.LogWorker;
import com.brivimex.inspector3.workers.LogWorker_MembersInjector;
import com.brivimex.inspector3.workers.SearchFileWorker;
import com.brivimex.inspector3.workers.SyncWorker;
import com.brivimex.inspector3.workers.SyncWorker_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ConfigPersistentComponent by holding one Provider per dependency. Presenter providers
 * are memoized, so every activity, dialog or fragment injected through any subcomponent of one
 * instance receives the same presenter object. Repository and DAO providers are not wrapped in
 * DoubleCheck, so nothing in this class caches what they return.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
    // Adapter over ApplicationComponent.rxEventBus(). It is passed to most presenter factories, to
    // FileUtil and to RetroUpdateModel, so all of them use whatever bus the application component
    // returns.
    private Provider<RxEventBus> rxEventBusProvider;

    // Adapter over ApplicationComponent.context(). It feeds FileUtil_Factory and the
    // RetroUpdateModel and RetroDocumentModel factories.
    private Provider<Context> contextProvider;

    // Adapter over ApplicationComponent.preferencesUtil(). initialize creates it first because the
    // local repositories, FileUtil, both Retro models and most presenters are built from it.
    private Provider<PreferencesUtil> preferencesUtilProvider;

    // Local FileRepository from the data.repository package, built from preferences alone. It is
    // not wrapped in DoubleCheck, so this class keeps no repository instance. Keep it distinct
    // from apiFileRepositoryProvider, whose type has the same simple name.
    private Provider<FileRepository> fileRepositoryProvider;

    // Adapter over ApplicationComponent.configDao(). Inside initialize its only reader is
    // ApiConfigRepository_Factory. The hand-built presenters and workers call configDao() on the
    // component directly instead.
    private Provider<ConfigDao> configDaoProvider;

    // DAO-backed FileRepository from the data.api.repository package, built from fileDaoProvider
    // and preferencesUtilProvider. The fully qualified type keeps it apart from the local
    // FileRepository field above. Several presenter factories take both, each in the position
    // fixed by that factory's signature.
    private Provider<com.brivimex.inspector3.data.api.repository.FileRepository>
            apiFileRepositoryProvider;

    // Adapter over ApplicationComponent.fileDao(). It is shared by the api FileRepository factory
    // and the RetroDocumentModel factory.
    private Provider<FileDao> fileDaoProvider;

    // Memoized with DoubleCheck. The first SearchFileDialog injection creates the presenter, and
    // every later one reuses it.
    private Provider<SearchFilePresenter> searchFilePresenterProvider;

    private Provider<PersonDao> personDaoProvider;

    private Provider<PersonRepository> personRepositoryProvider;

    private Provider<ExpertDao> expertDaoProvider;

    private Provider<ExpertRepository> expertRepositoryProvider;

    private Provider<InsurerDao> insurerDaoProvider;

    private Provider<InsurerRepository> insurerRepositoryProvider;

    // FileUtil built from context, preferences and the event bus, read by the FilePresenter,
    // PicturePresenter and RetroDocumentModel factories. CameraActivity and ExportWorker do not
    // read it; they build their FileUtil by hand through injectFileUtil.
    private Provider<FileUtil> fileUtilProvider;

    // Single FilePresenter shared by FileActivity and CameraActivity injections, since both call
    // get() on this field.
    private Provider<FilePresenter> filePresenterProvider;

    private Provider<PicturePresenter> picturePresenterProvider;

    private Provider<AssignmentRepository> assignmentRepositoryProvider;

    private Provider<DamagesPresenter> damagesPresenterProvider;

    private Provider<ErrorUtils> errorUtilsProvider;

    private Provider<DamageInstructionsPresenter> damageInstructionsPresenterProvider;

    // Parent component, copied from the Builder partway through initialize. No initialize step
    // reads this field; they use builder.applicationComponent. The inner component classes and
    // injectFileUtil read it at injection time.
    private ApplicationComponent applicationComponent;

    private Provider<ExternalFileOpenPresenter> externalFileOpenPresenterProvider;

    private Provider<SearchOrderPresenter> searchOrderPresenterProvider;

    private Provider<AssignmentDao> assignmentDaoProvider;

    private Provider<CameraPresenter> cameraPresenterProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    // RetroDocumentModel built from context, the file DAO, FileUtil and preferences. Its only
    // reader is SignPresenter's factory.
    private Provider<RetroDocumentModel> retroDocumentModelProvider;

    private Provider<PersonnelDao> personnelDaoProvider;

    private Provider<DamageInstructionPresenter> damageInstructionPresenterProvider;

    private Provider<SignPresenter> signPresenterProvider;

    private Provider<DamagePricePresenter> damagePricePresenterProvider;

    private Provider<ApiConfigRepository> apiConfigRepositoryProvider;

    // DAO-backed PersonnelRepository from the api package. Login and Sign presenters receive it
    // together with the local, argument-free PersonnelRepository_Factory. FilesPresenter receives
    // only the local one.
    private Provider<PersonnelRepository> personnelRepositoryProvider;

    private Provider<CompanyDao> companyDaoProvider;

    private Provider<CompanyRepository> companyRepositoryProvider;

    // Local UserTemplateRepository built from preferences. It is fed to the FilesPresenter,
    // FilePresenter and SignPresenter factories.
    private Provider<UserTemplateRepository> userTemplateRepositoryProvider;

    private Provider<UpdateDao> updateDaoProvider;

    // RetroUpdateModel built from the update DAO, event bus, preferences and context. Only
    // FilesPresenter's factory reads it.
    private Provider<RetroUpdateModel> retroUpdateModelProvider;

    private Provider<DamageFlowTypeRepository> damageFlowTypeRepositoryProvider;

    private Provider<DamageFlowTypeDao> damageFlowTypeDaoProvider;

    private Provider<LanguageRepository> languageRepositoryProvider;

    private Provider<LanguageDao> languageDaoProvider;

    private Provider<NotificationTokenRepository> notificationTokenRepositoryProvider;

    private Provider<NotificationTokenDao> notificationTokenDaoProvider;

    private Provider<PlanManagerLogSettingsRepository> planManagerLogSettingsRepositoryProvider;

    private Provider<PlanManagerLogSettingsDao> planManagerLogSettingsDaoProvider;

    // Memoized FilesPresenter. It is the one presenter that receives the company, damage flow
    // type, language, notification token and log settings repositories.
    private Provider<FilesPresenter> filesPresenterProvider;

    private Provider<PictureRoundPresenter> pictureRoundPresenterProvider;

    private Provider<SettingsPresenter> settingsPresenterProvider;

    // Memoized PictureStepPresenter. FragmentComponentImpl reads it, so every PictureStepFragment
    // injected from this component shares one presenter.
    private Provider<PictureStepPresenter> pictureStepPresenterProvider;
  // Private, so instances come from Builder.build, which has already checked that an
  // ApplicationComponent is set. Every provider field is assigned before this constructor returns.
  private DaggerConfigPersistentComponent(Builder builder) {

    initialize(builder);
  }

  // Entry point: callers set applicationComponent on the returned Builder, then call build.
  public static Builder builder() {
    return new Builder();
  }

  // Assigns every provider field in dependency order. Each Factory.create call receives the
  // current value of a field, so a field must be assigned before any line that passes it. Passing
  // one too early would hand the factory null, and the failure would only show when that factory's
  // get() runs during an injection. For example, fileRepositoryProvider comes right after
  // preferencesUtilProvider because its factory takes it as the only argument.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Built first because the repository factories just below, and almost every presenter factory,
    // take it.
    this.preferencesUtilProvider = new ApplicationPreferencesUtilProvider(builder.applicationComponent);

    this.fileRepositoryProvider =
        FileRepository_Factory.create(this.preferencesUtilProvider);

    // Must precede apiFileRepositoryProvider, which takes it as its first argument.
    this.fileDaoProvider = new ApplicationFileDaoProvider(builder.applicationComponent);

    // The qualified factory name selects the api FileRepository. The argument order is DAO first,
    // then preferences.
    this.apiFileRepositoryProvider =
        com.brivimex.inspector3.data.api.repository.FileRepository_Factory.create(
            this.fileDaoProvider, this.preferencesUtilProvider);

    // The assignment DAO adapter and its repository are read only by FilesPresenter's factory.
    this.assignmentDaoProvider = new ApplicationAssignmentDaoProvider(builder.applicationComponent);

    this.assignmentRepositoryProvider =
        AssignmentRepository_Factory.create(this.assignmentDaoProvider);

    // The event bus and error helper adapters are set before RetroUpdateModel and the presenter
    // factories that take them.
    this.rxEventBusProvider = new ApplicationRxEventBusProvider(builder.applicationComponent);

    this.errorUtilsProvider = new ApplicationErrorUtilsProvider(builder.applicationComponent);

    this.configDaoProvider = new ApplicationConfigDaoProvider(builder.applicationComponent);

    // ApiConfigRepository over the config DAO. It is the one dependency passed to every memoized
    // presenter factory in initialize.
    this.apiConfigRepositoryProvider =
        ApiConfigRepository_Factory.create(this.configDaoProvider);

    // Local user template repository, built from the preferences adapter assigned at the top of
    // initialize.
    this.userTemplateRepositoryProvider =
        UserTemplateRepository_Factory.create(this.preferencesUtilProvider);

    this.updateDaoProvider = new ApplicationUpdateDaoProvider(builder.applicationComponent);

    // Context adapter, needed by RetroUpdateModel just below and later by FileUtil and
    // RetroDocumentModel.
    this.contextProvider = new ApplicationContextProvider(builder.applicationComponent);

    // Arguments run update DAO, event bus, preferences, context, the order
    // RetroUpdateModel_Factory.create expects. All four providers are already assigned at this
    // point.
    this.retroUpdateModelProvider =
        RetroUpdateModel_Factory.create(
            this.updateDaoProvider,
            this.rxEventBusProvider,
            this.preferencesUtilProvider,
            this.contextProvider);

    // Company, damage flow type, language, notification token and log settings each get a DAO
    // adapter followed by a DAO-backed repository. All five repositories are read only by the
    // FilesPresenter factory below.
    this.companyDaoProvider = new ApplicationCompanyDaoProvider(builder.applicationComponent);

    this.companyRepositoryProvider = CompanyRepository_Factory.create(this.companyDaoProvider);

    this.damageFlowTypeDaoProvider =
        new ApplicationDamageFlowTypeDaoProvider(builder.applicationComponent);

    this.damageFlowTypeRepositoryProvider =
        DamageFlowTypeRepository_Factory.create(this.damageFlowTypeDaoProvider);

    this.languageDaoProvider = new ApplicationLanguageDaoProvider(builder.applicationComponent);

    this.languageRepositoryProvider =
        LanguageRepository_Factory.create(this.languageDaoProvider);

    this.notificationTokenDaoProvider =
        new ApplicationNotificationTokenDaoProvider(builder.applicationComponent);

    this.notificationTokenRepositoryProvider =
        NotificationTokenRepository_Factory.create(this.notificationTokenDaoProvider);

    this.planManagerLogSettingsDaoProvider =
        new ApplicationPlanManagerLogSettingsDaoProvider(builder.applicationComponent);

    this.planManagerLogSettingsRepositoryProvider =
        PlanManagerLogSettingsRepository_Factory.create(this.planManagerLogSettingsDaoProvider);

    // DoubleCheck.provider caches the FilesPresenter on its first get() and returns that same
    // object to every later caller. The factory mixes the DAO-backed repository fields above with
    // argument-free local factories such as PersonnelRepository_Factory and the qualified
    // DamageFlowType and Language factories. Where both variants of a type appear, the api one
    // comes first and the local one right after it.
    this.filesPresenterProvider =
        DoubleCheck.provider(
            FilesPresenter_Factory.create(
                this.fileRepositoryProvider,
                this.apiFileRepositoryProvider,
                this.assignmentRepositoryProvider,
                this.preferencesUtilProvider,
                PersonnelRepository_Factory.create(),
                this.rxEventBusProvider,
                this.errorUtilsProvider,
                this.apiConfigRepositoryProvider,
                this.userTemplateRepositoryProvider,
                this.retroUpdateModelProvider,
                LocationRepository_Factory.create(),
                EstimationRepository_Factory.create(),
                this.companyRepositoryProvider,
                this.damageFlowTypeRepositoryProvider,
                com.brivimex.inspector3.data.repository.DamageFlowTypeRepository_Factory.create(),
                this.languageRepositoryProvider,
                com.brivimex.inspector3.data.repository.LanguageRepository_Factory.create(),
                this.notificationTokenRepositoryProvider,
                this.planManagerLogSettingsRepositoryProvider));

    // The api FileRepository comes before the local one here, the reverse of the FilesPresenter
    // factory's order.
    this.searchFilePresenterProvider =
        DoubleCheck.provider(
            SearchFilePresenter_Factory.create(
                this.apiFileRepositoryProvider,
                this.fileRepositoryProvider,
                this.preferencesUtilProvider,
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    // The person, expert and insurer repositories are DAO-backed and read only by FilePresenter's
    // factory. ExportWorker constructs its own copies by hand.
    this.personDaoProvider = new ApplicationPersonDaoProvider(builder.applicationComponent);

    this.personRepositoryProvider = PersonRepository_Factory.create(this.personDaoProvider);

    this.expertDaoProvider = new ApplicationExpertDaoProvider(builder.applicationComponent);

    this.expertRepositoryProvider = ExpertRepository_Factory.create(this.expertDaoProvider);

    this.insurerDaoProvider = new ApplicationInsurerDaoProvider(builder.applicationComponent);

    this.insurerRepositoryProvider = InsurerRepository_Factory.create(this.insurerDaoProvider);

    // Arguments run context, preferences, event bus. It is assigned before FilePresenter and
    // PicturePresenter, which both take it. CameraActivity and ExportWorker instead build FileUtil
    // with newFileUtil, which takes only context and preferences, and add the event bus afterwards
    // through injectFileUtil.
    this.fileUtilProvider =
        FileUtil_Factory.create(
            this.contextProvider, this.preferencesUtilProvider, this.rxEventBusProvider);

    // FilePresenter receives several argument-free local repository factories created inline,
    // among them picture, make, model, photo round, picture step answer, location and estimation.
    // These inline factories are not stored in fields. Only the presenter itself is memoized.
    this.filePresenterProvider =
        DoubleCheck.provider(
            FilePresenter_Factory.create(
                this.fileRepositoryProvider,
                this.personRepositoryProvider,
                PictureRepository_Factory.create(),
                this.expertRepositoryProvider,
                this.insurerRepositoryProvider,
                MakeRepository_Factory.create(),
                ModelRepository_Factory.create(),
                PhotoRoundRepository_Factory.create(),
                PictureStepAnswerRepository_Factory.create(),
                LocationRepository_Factory.create(),
                EstimationRepository_Factory.create(),
                this.userTemplateRepositoryProvider,
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.fileUtilProvider,
                this.preferencesUtilProvider,
                this.apiConfigRepositoryProvider));

    // PicturePresenter reads fileUtilProvider, which is already assigned above.
    this.picturePresenterProvider =
        DoubleCheck.provider(
            PicturePresenter_Factory.create(
                this.fileUtilProvider,
                PictureRepository_Factory.create(),
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    // DamagesPresenter gets local body type, vehicle, zone, point, estimation and estimation
    // config factories, none backed by a DAO here. It also gets the shared file repository,
    // preferences, error helper, bus and config repository.
    this.damagesPresenterProvider =
        DoubleCheck.provider(
            DamagesPresenter_Factory.create(
                BodyTypeRepository_Factory.create(),
                this.fileRepositoryProvider,
                VehicleRepository_Factory.create(),
                ZoneRepository_Factory.create(),
                PointRepository_Factory.create(),
                EstimationRepository_Factory.create(),
                EstimationConfigRepository_Factory.create(),
                this.preferencesUtilProvider,
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    // This list presenter and the single DamageInstructionPresenter further down use separate
    // DoubleCheck wrappers, so each holds its own instance.
    this.damageInstructionsPresenterProvider =
        DoubleCheck.provider(
            DamageInstructionsPresenter_Factory.create(
                InstructionRepository_Factory.create(),
                ZoneRepository_Factory.create(),
                SubZoneRepository_Factory.create(),
                PointRepository_Factory.create(),
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.preferencesUtilProvider,
                this.apiConfigRepositoryProvider));
    // Stored here, after the first group of presenters. Nothing earlier in initialize reads this
    // field, and the methods that do read it run only after construction finishes.
    this.applicationComponent = builder.applicationComponent;

    // Shares the same local and api file repository providers with FilesPresenter and
    // SearchFilePresenter.
    this.externalFileOpenPresenterProvider =
        DoubleCheck.provider(
            ExternalFileOpenPresenter_Factory.create(
                this.fileRepositoryProvider,
                this.apiFileRepositoryProvider,
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    this.searchOrderPresenterProvider =
        DoubleCheck.provider(
            SearchOrderPresenter_Factory.create(
                this.apiFileRepositoryProvider,
                this.fileRepositoryProvider,
                this.preferencesUtilProvider,
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    // CameraPresenter takes instruction, point and sub-zone data from argument-free local
    // factories. CameraActivity additionally receives the shared FilePresenter.
    this.cameraPresenterProvider =
        DoubleCheck.provider(
            CameraPresenter_Factory.create(
                this.fileRepositoryProvider,
                InstructionRepository_Factory.create(),
                PointRepository_Factory.create(),
                SubZoneRepository_Factory.create(),
                this.errorUtilsProvider,
                this.apiConfigRepositoryProvider));

    // Must follow fileUtilProvider, its third argument. The order is context, file DAO, FileUtil,
    // preferences.
    this.retroDocumentModelProvider =
        RetroDocumentModel_Factory.create(
            this.contextProvider,
            this.fileDaoProvider,
            this.fileUtilProvider,
            this.preferencesUtilProvider);

    // The personnel DAO adapter and its api repository are set up here, just before
    // LoginPresenter, the first factory that needs them.
    this.personnelDaoProvider = new ApplicationPersonnelDaoProvider(builder.applicationComponent);

    this.personnelRepositoryProvider =
        com.brivimex.inspector3.data.api.repository.PersonnelRepository_Factory.create(
            this.personnelDaoProvider);

    // LoginPresenter receives the api personnel repository and the local
    // PersonnelRepository_Factory side by side, api first.
    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenter_Factory.create(
                this.personnelRepositoryProvider,
                PersonnelRepository_Factory.create(),
                this.preferencesUtilProvider,
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    // SignPresenter is the only reader of retroDocumentModelProvider. It takes both personnel
    // repositories in the same api-then-local order as LoginPresenter.
    this.signPresenterProvider =
        DoubleCheck.provider(
            SignPresenter_Factory.create(
                this.fileRepositoryProvider,
                this.retroDocumentModelProvider,
                this.userTemplateRepositoryProvider,
                this.personnelRepositoryProvider,
                PersonnelRepository_Factory.create(),
                this.preferencesUtilProvider,
                this.rxEventBusProvider,
                this.errorUtilsProvider,
                this.apiConfigRepositoryProvider));

    // DamageInstructionPresenter is built entirely from argument-free local repository factories,
    // plus the shared helpers and config repository.
    this.damageInstructionPresenterProvider =
        DoubleCheck.provider(
            DamageInstructionPresenter_Factory.create(
                SubZoneRepository_Factory.create(),
                InstructionRepository_Factory.create(),
                InstructionTypeRepository_Factory.create(),
                InstructionTypeInstructionRepository_Factory.create(),
                PointRepository_Factory.create(),
                EstimationRepository_Factory.create(),
                EstimationConfigRepository_Factory.create(),
                ZoneRepository_Factory.create(),
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.preferencesUtilProvider,
                this.apiConfigRepositoryProvider));

    // DamagePricePresenter combines the local estimation, pricing and estimation config
    // repositories with preferences, error helper, bus and config.
    this.damagePricePresenterProvider =
        DoubleCheck.provider(
            DamagePricePresenter_Factory.create(
                EstimationRepository_Factory.create(),
                PricingRepository_Factory.create(),
                EstimationConfigRepository_Factory.create(),
                this.preferencesUtilProvider,
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    // PictureRoundPresenter has the shortest argument list: file repository, local photo round
    // repository and config repository.
    this.pictureRoundPresenterProvider =
        DoubleCheck.provider(
            PictureRoundPresenter_Factory.create(
                this.fileRepositoryProvider,
                PhotoRoundRepository_Factory.create(),
                this.apiConfigRepositoryProvider));

    // SettingsPresenter gets the local LocationRepository factory but no file repository.
    this.settingsPresenterProvider =
        DoubleCheck.provider(
            SettingsPresenter_Factory.create(
                this.preferencesUtilProvider,
                LocationRepository_Factory.create(),
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));

    // PictureStepPresenter is read only by FragmentComponentImpl. It shares the local file
    // repository provider with the activity presenters.
    this.pictureStepPresenterProvider =
        DoubleCheck.provider(
            PictureStepPresenter_Factory.create(
                this.fileRepositoryProvider,
                PhotoRoundRepository_Factory.create(),
                PictureStepAnswerRepository_Factory.create(),
                this.errorUtilsProvider,
                this.rxEventBusProvider,
                this.apiConfigRepositoryProvider));
  }

  // Each call returns a new ActivityComponentImpl. The presenters live in this outer object, so
  // two activity components from one instance hand out the same presenters.
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  // A new FragmentComponentImpl per call. All of them read the one memoized PictureStepPresenter.
  @Override
  public FragmentComponent fragmentComponent(FragmentModule fragmentModule) {
    return new FragmentComponentImpl(fragmentModule);
  }

  // A new WorkerComponentImpl per call. Worker dependencies are rebuilt on every injection rather
  // than cached here.
  @Override
  public WorkerComponent workerComponent(WorkerModule workerModule) {
    return new WorkerComponentImpl(workerModule);
  }

  // Sets the event bus on a FileUtil made by FileUtil_Factory.newFileUtil, which receives only
  // context and preferences. It returns the same instance so the call can nest inside constructor
  // arguments. Preconditions.checkNotNull throws NullPointerException with the given message if
  // rxEventBus() returns null.
  private FileUtil injectFileUtil(FileUtil instance) {
    FileUtil_MembersInjector.injectRxEventBus(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.rxEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  // Provider adapter over one ApplicationComponent method. It stores the component and defers the
  // call to get(), so the value is fetched again on every get(). Whether that returns the same
  // object each time depends on the ApplicationComponent.
  private static class ApplicationRxEventBusProvider implements Provider<RxEventBus> {
    private final ApplicationComponent applicationComponent;

    ApplicationRxEventBusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * When the component returns null, checkNotNull throws NullPointerException carrying the
     * message. A missing binding therefore fails at the injection that needs it.
     */
    @Override
    public RxEventBus get() {
      return Preconditions.checkNotNull(
          applicationComponent.rxEventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Adapter for preferences, the provider used most often in initialize and the first one assigned
  // there.
  private static class ApplicationPreferencesUtilProvider implements Provider<PreferencesUtil> {
    private final ApplicationComponent applicationComponent;

    ApplicationPreferencesUtilProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesUtil get() {
      return Preconditions.checkNotNull(
          applicationComponent.preferencesUtil(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationFileDaoProvider implements Provider<FileDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationFileDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FileDao get() {
      // A null file DAO fails here, at the first get() from the api FileRepository or
      // RetroDocumentModel factory.
      return Preconditions.checkNotNull(
          applicationComponent.fileDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationAssignmentDaoProvider implements Provider<AssignmentDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationAssignmentDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AssignmentDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.assignmentDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationErrorUtilsProvider implements Provider<ErrorUtils> {
    private final ApplicationComponent applicationComponent;

    ApplicationErrorUtilsProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ErrorUtils get() {
      return Preconditions.checkNotNull(
          applicationComponent.errorUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationConfigDaoProvider implements Provider<ConfigDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationConfigDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ConfigDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.configDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationPersonDaoProvider implements Provider<PersonDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationPersonDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PersonDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.personDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationExpertDaoProvider implements Provider<ExpertDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationExpertDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ExpertDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.expertDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationInsurerDaoProvider implements Provider<InsurerDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationInsurerDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public InsurerDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.insurerDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationUpdateDaoProvider implements Provider<UpdateDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationUpdateDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UpdateDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.updateDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Context adapter with the same null check. FileUtil, RetroUpdateModel and RetroDocumentModel
  // creation fails with NullPointerException if context() returns null.
  private static class ApplicationContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ApplicationContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationCompanyDaoProvider implements Provider<CompanyDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationCompanyDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CompanyDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.companyDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationDamageFlowTypeDaoProvider implements Provider<DamageFlowTypeDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationDamageFlowTypeDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DamageFlowTypeDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.damageFlowTypeDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationLanguageDaoProvider implements Provider<LanguageDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationLanguageDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LanguageDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.languageDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationNotificationTokenDaoProvider
      implements Provider<NotificationTokenDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationNotificationTokenDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NotificationTokenDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.notificationTokenDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationPlanManagerLogSettingsDaoProvider
      implements Provider<PlanManagerLogSettingsDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationPlanManagerLogSettingsDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PlanManagerLogSettingsDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.planManagerLogSettingsDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  // Personnel DAO adapter. It is the last adapter assigned in initialize, right before its
  // repository.
  private static class ApplicationPersonnelDaoProvider implements Provider<PersonnelDao> {
    private final ApplicationComponent applicationComponent;

    ApplicationPersonnelDaoProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PersonnelDao get() {
      return Preconditions.checkNotNull(
          applicationComponent.personnelDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  // Collects the single required dependency. Its constructor is private, so builder() is how
  // callers get one.
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks for presence before constructing, so initialize can pass builder.applicationComponent
     * to every adapter without its own null test.
     */
    public ConfigPersistentComponent build() {
      // Reached when applicationComponent(...) was never called. The message names the missing
      // type by its canonical name.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, and calling it twice keeps the last value.
     * Returns this for chaining.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  // Activity-level injector. As a non-static inner class it reads the outer component's memoized
  // presenter providers, so activities and dialogs injected by any ActivityComponentImpl of one
  // outer instance share presenters. SelectAEDialog, SelectDamagesDialog and MailActivity instead
  // get a presenter built on the spot at each injection.
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    /**
     * Rejects a null module with NullPointerException at construction.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
    }

    /**
     * Each public inject overload delegates to a private helper that sets the target's presenter
     * through its MembersInjector.
     */
    @Override
    public void inject(FilesActivity filesActivity) {
      injectFilesActivity(filesActivity);
    }

    @Override
    public void inject(SearchFileDialog searchFileDialog) {
      injectSearchFileDialog(searchFileDialog);
    }

    @Override
    public void inject(FileActivity fileActivity) {
      injectFileActivity(fileActivity);
    }

    @Override
    public void inject(PictureRoundActivity pictureRoundActivity) {
      injectPictureRoundActivity(pictureRoundActivity);
    }

    @Override
    public void inject(DamagesActivity damagesActivity) {
      injectDamagesActivity(damagesActivity);
    }

    @Override
    public void inject(DamageInstructionsActivity damageInstructionsActivity) {
      injectDamageInstructionsActivity(damageInstructionsActivity);
    }

    @Override
    public void inject(SelectAEDialog selectAEDialog) {
      injectSelectAEDialog(selectAEDialog);
    }

    @Override
    public void inject(ExternalFileOpenActivity externalFileOpenActivity) {
      injectExternalFileOpenActivity(externalFileOpenActivity);
    }

    @Override
    public void inject(PictureViewActivity pictureViewActivity) {
      injectPictureViewActivity(pictureViewActivity);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    @Override
    public void inject(SignActivity signActivity) {
      injectSignActivity(signActivity);
    }

    @Override
    public void inject(SelectDamagesDialog selectDamagesDialog) {
      injectSelectDamagesDialog(selectDamagesDialog);
    }

    @Override
    public void inject(DamageInstructionActivity damageInstructionActivity) {
      injectDamageInstructionActivity(damageInstructionActivity);
    }

    @Override
    public void inject(DamagePriceDialog damagePriceDialog) {
      injectDamagePriceDialog(damagePriceDialog);
    }

    @Override
    public void inject(MailActivity mailActivity) {
      injectMailActivity(mailActivity);
    }

    @Override
    public void inject(CameraActivity cameraActivity) {
      injectCameraActivity(cameraActivity);
    }

    @Override
    public void inject(LoginDialog loginDialog) {
      injectLoginDialog(loginDialog);
    }

    @Override
    public void inject(UpdateDialog updateDialog) {
    }

    /**
     * Sets the memoized FilesPresenter. The first FilesActivity injection triggers creation of
     * that presenter and its whole factory chain.
     */
    private FilesActivity injectFilesActivity(FilesActivity instance) {
      FilesActivity_MembersInjector.injectFilesPresenter(
          instance, DaggerConfigPersistentComponent.this.filesPresenterProvider.get());
      return instance;
    }

    private SearchFileDialog injectSearchFileDialog(SearchFileDialog instance) {
      SearchFileDialog_MembersInjector.injectSearchFilePresenter(
          instance, DaggerConfigPersistentComponent.this.searchFilePresenterProvider.get());
      return instance;
    }

    private FileActivity injectFileActivity(FileActivity instance) {
      FileActivity_MembersInjector.injectFilePresenter(
          instance, DaggerConfigPersistentComponent.this.filePresenterProvider.get());
      return instance;
    }

    private PictureRoundActivity injectPictureRoundActivity(PictureRoundActivity instance) {
      PictureRoundActivity_MembersInjector.injectPictureRoundPresenter(
          instance, DaggerConfigPersistentComponent.this.pictureRoundPresenterProvider.get());
      return instance;
    }

    private DamagesActivity injectDamagesActivity(DamagesActivity instance) {
      DamagesActivity_MembersInjector.injectDamagesPresenter(
          instance, DaggerConfigPersistentComponent.this.damagesPresenterProvider.get());
      return instance;
    }

    private DamageInstructionsActivity injectDamageInstructionsActivity(
        DamageInstructionsActivity instance) {
      DamageInstructionsActivity_MembersInjector.injectDamageInstructionsPresenter(
          instance, DaggerConfigPersistentComponent.this.damageInstructionsPresenterProvider.get());
      return instance;
    }

    /**
     * Builds a new SelectAEPresenter on every injection instead of using a cached provider, so two
     * dialogs hold two presenters. Its dependencies come straight from applicationComponent, each
     * checked for null, along with a fresh local InstructionTypeRepository and a fresh
     * ApiConfigRepository over configDao(). The argument order is instruction types, error helper,
     * bus, preferences, config repository.
     */
    private SelectAEDialog injectSelectAEDialog(SelectAEDialog instance) {
      SelectAEDialog_MembersInjector.injectSelectAEPresenter(
          instance,
          new SelectAEPresenter(
              new com.brivimex.inspector3.data.repository.InstructionTypeRepository(),
              Preconditions.checkNotNull(
                  applicationComponent.errorUtils(),
                  "Cannot return null from a non-@Nullable component method"),
              Preconditions.checkNotNull(
                  applicationComponent.rxEventBus(),
                  "Cannot return null from a non-@Nullable component method"),
              Preconditions.checkNotNull(
                  applicationComponent.preferencesUtil(),
                  "Cannot return null from a non-@Nullable component method"),
              new ApiConfigRepository(
                  Preconditions.checkNotNull(
                      applicationComponent.configDao(),
                      "Cannot return null from a non-@Nullable component method"))));
      return instance;
    }

    private ExternalFileOpenActivity injectExternalFileOpenActivity(
        ExternalFileOpenActivity instance) {
      ExternalFileOpenActivity_MembersInjector.injectExternalFileOpenPresenter(
          instance,
          DaggerConfigPersistentComponent.this.externalFileOpenPresenterProvider.get());
      return instance;
    }

    private PictureViewActivity injectPictureViewActivity(PictureViewActivity instance) {
      PictureViewActivity_MembersInjector.injectPicturePresenter(
          instance, DaggerConfigPersistentComponent.this.picturePresenterProvider.get());
      return instance;
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectSettingsPresenter(
          instance, DaggerConfigPersistentComponent.this.settingsPresenterProvider.get());
      return instance;
    }

    private SignActivity injectSignActivity(SignActivity instance) {
      SignActivity_MembersInjector.injectSignPresenter(
          instance, DaggerConfigPersistentComponent.this.signPresenterProvider.get());
      return instance;
    }

    /**
     * Like SelectAEDialog, this gets its own DamageDetailsPresenter per injection. It is built
     * from fresh local damage details, point and instruction repositories, the error helper, the
     * bus and a new ApiConfigRepository.
     */
    private SelectDamagesDialog injectSelectDamagesDialog(SelectDamagesDialog instance) {
      SelectDamagesDialog_MembersInjector.injectDamageDetailsPresenter(
          instance,
          new DamageDetailsPresenter(
              new com.brivimex.inspector3.data.repository.DamageDetailsRepository(),
              new PointRepository(),
              new InstructionRepository(),
              Preconditions.checkNotNull(
                  applicationComponent.errorUtils(),
                  "Cannot return null from a non-@Nullable component method"),
              Preconditions.checkNotNull(
                  applicationComponent.rxEventBus(),
                  "Cannot return null from a non-@Nullable component method"),
              new ApiConfigRepository(
                  Preconditions.checkNotNull(
                      applicationComponent.configDao(),
                      "Cannot return null from a non-@Nullable component method"))));
      return instance;
    }

    /**
     * Reads damageInstructionPresenterProvider, the single-instruction presenter, not the list
     * presenter used by DamageInstructionsActivity; the two field names differ by one letter.
     */
    private DamageInstructionActivity injectDamageInstructionActivity(
        DamageInstructionActivity instance) {
      DamageInstructionActivity_MembersInjector.injectDamageInstructionPresenter(
          instance, DaggerConfigPersistentComponent.this.damageInstructionPresenterProvider.get());
      return instance;
    }

    private DamagePriceDialog injectDamagePriceDialog(DamagePriceDialog instance) {
      DamagePriceDialog_MembersInjector.injectDamagePricePresenter(
          instance, DaggerConfigPersistentComponent.this.damagePricePresenterProvider.get());
      return instance;
    }

    /**
     * MailPresenter is built per injection and receives preferencesUtil() three times: inside a
     * new local FileRepository, inside a new local PersonRepository, and directly as the last
     * argument. The communication template and communication repositories wrap DAOs from
     * applicationComponent, and MailActivity is the only target here that needs
     * communicationTemplateDao() and communicationDao().
     */
    private MailActivity injectMailActivity(MailActivity instance) {
      MailActivity_MembersInjector.injectMailPresenter(
          instance,
          new MailPresenter(
              Preconditions.checkNotNull(
                  applicationComponent.rxEventBus(),
                  "Cannot return null from a non-@Nullable component method"),
              new FileRepository(
                  Preconditions.checkNotNull(
                      applicationComponent.preferencesUtil(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.PersonRepository(
                  Preconditions.checkNotNull(
                      applicationComponent.preferencesUtil(),
                      "Cannot return null from a non-@Nullable component method")),
              new ApiConfigRepository(
                  Preconditions.checkNotNull(
                      applicationComponent.configDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new CommunicationTemplateRepository(
                  Preconditions.checkNotNull(
                      applicationComponent.communicationTemplateDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new CommunicationRepository(
                  Preconditions.checkNotNull(
                      applicationComponent.communicationDao(),
                      "Cannot return null from a non-@Nullable component method")),
              Preconditions.checkNotNull(
                  applicationComponent.preferencesUtil(),
                  "Cannot return null from a non-@Nullable component method")));
      return instance;
    }

    /**
     * CameraActivity receives three members: the memoized CameraPresenter, the same FilePresenter
     * instance that FileActivity gets, and a newly made FileUtil.
     */
    private CameraActivity injectCameraActivity(CameraActivity instance) {
      CameraActivity_MembersInjector.injectCameraPresenter(
          instance, DaggerConfigPersistentComponent.this.cameraPresenterProvider.get());
      CameraActivity_MembersInjector.injectFilePresenter(
          instance, DaggerConfigPersistentComponent.this.filePresenterProvider.get());
      // This FileUtil is not taken from fileUtilProvider. newFileUtil builds it from context and
      // preferences, and injectFileUtil then sets its event bus, so each CameraActivity injection
      // gets its own FileUtil.
      CameraActivity_MembersInjector.injectFileUtil(
          instance,
          DaggerConfigPersistentComponent.this
              .injectFileUtil(
                  FileUtil_Factory.newFileUtil(
                      Preconditions.checkNotNull(
                          DaggerConfigPersistentComponent.this.applicationComponent.context(),
                          "Cannot return null from a non-@Nullable component method"),
                      Preconditions.checkNotNull(
                          DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                          "Cannot return null from a non-@Nullable component method"))));
      return instance;
    }

    /**
     * Uses the memoized LoginPresenter, so every LoginDialog injected from this component shares
     * one presenter.
     */
    private LoginDialog injectLoginDialog(LoginDialog instance) {
      LoginDialog_MembersInjector.injectLoginPresenter(
          instance, DaggerConfigPersistentComponent.this.loginPresenterProvider.get());
      return instance;
    }
  }

  // Fragment-level injector with one target. Its presenter is the outer memoized
  // PictureStepPresenter, shared by every PictureStepFragment injected from any
  // FragmentComponentImpl of the same outer component.
  private final class FragmentComponentImpl implements FragmentComponent {
    private final FragmentModule fragmentModule;

    private FragmentComponentImpl(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
    }

    @Override
    public void inject(PictureStepFragment instance) {
      injectPictureStepFragment(instance);
    }

    private PictureStepFragment injectPictureStepFragment(PictureStepFragment instance) {
      PictureStepFragment_MembersInjector.injectPictureStepPresenter(
          instance, DaggerConfigPersistentComponent.this.pictureStepPresenterProvider.get());
      return instance;
    }
  }

  // Worker-level injector. Unlike the activity side, it reads none of the outer provider fields:
  // every worker injection assembles its object graph from applicationComponent calls and direct
  // constructors. Two worker runs therefore share nothing beyond what the ApplicationComponent
  // itself returns.
  private final class WorkerComponentImpl implements WorkerComponent {
    private final WorkerModule workerModule;

    private WorkerComponentImpl(WorkerModule workerModule) {
      this.workerModule = Preconditions.checkNotNull(workerModule);
    }

    @Override
    public void inject(ExportWorker exportWorker) {
      injectExportWorker(exportWorker);
    }

    @Override
    public void inject(SearchFileWorker searchFileWorker) {
    }

    @Override
    public void inject(SyncWorker syncWorker) {
      injectSyncWorker(syncWorker);
    }

    @Override
    public void inject(GalleryCleanupWorker galleryCleanupWorker) {
      injectGalleryCleanupWorker(galleryCleanupWorker);
    }

    @Override
    public void inject(LogWorker logWorker) {
      injectLogWorker(logWorker);
    }

    /**
     * ExportPresenter is assembled by hand on each injection. FileRepository, VehicleRepository
     * and EstimationRepository each appear as both an api DAO-backed variant and a local variant.
     * The embedded RetroDocumentModel gets its own FileUtil through newFileUtil and
     * injectFileUtil. A null from any of the many applicationComponent lookups stops the whole
     * injection with a NullPointerException.
     */
    private ExportWorker injectExportWorker(ExportWorker instance) {
      ExportWorker_MembersInjector.injectExportPresenter(
          instance,
          new ExportPresenter(
              new FileRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.api.repository.FileRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.fileDao(),
                      "Cannot return null from a non-@Nullable component method"),
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                      "Cannot return null from a non-@Nullable component method")),
              new InstructionRepository(),
              new VehicleRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.vehicleDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.VehicleRepository(),
              new PersonRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.personDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new InsurerRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.insurerDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new ExpertRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.expertDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new RetroDocumentModel(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.context(),
                      "Cannot return null from a non-@Nullable component method"),
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.fileDao(),
                      "Cannot return null from a non-@Nullable component method"),
                  DaggerConfigPersistentComponent.this
                      .injectFileUtil(
                          FileUtil_Factory.newFileUtil(
                              Preconditions.checkNotNull(
                                  DaggerConfigPersistentComponent.this.applicationComponent.context(),
                                  "Cannot return null from a non-@Nullable component method"),
                              Preconditions.checkNotNull(
                                  DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                                  "Cannot return null from a non-@Nullable component method"))),
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                      "Cannot return null from a non-@Nullable component method")),
              new PictureStepAnswerRepository(),
              new PictureRepository(),
              new AssignmentRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.assignmentDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new EstimationRepository(),
              new com.brivimex.inspector3.data.api.repository.EstimationRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.estimationDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new EstimationConfigRepository(),
              Preconditions.checkNotNull(
                  DaggerConfigPersistentComponent.this.applicationComponent.rxEventBus(),
                  "Cannot return null from a non-@Nullable component method"),
              Preconditions.checkNotNull(
                  DaggerConfigPersistentComponent.this.applicationComponent.errorUtils(),
                  "Cannot return null from a non-@Nullable component method"),
              Preconditions.checkNotNull(
                  DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                  "Cannot return null from a non-@Nullable component method"),
              new MissingImagesRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.missingImagesDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new ApiConfigRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.configDao(),
                      "Cannot return null from a non-@Nullable component method"))));
      return instance;
    }

    /**
     * SyncPresenter receives a DAO-backed api repository and an argument-free local repository for
     * each of sub-zones, zones, models, makes, body types, instruction types, photo rounds, damage
     * details, locations and pricing, plus remote and local user template repositories. All are
     * created fresh on each SyncWorker injection. The argument order follows the constructor: the
     * make and pricing pairs are not adjacent, and for pricing the local one comes first.
     */
    private SyncWorker injectSyncWorker(SyncWorker instance) {
      SyncWorker_MembersInjector.injectSyncPresenter(
          instance,
          new SyncPresenter(
              new SubZoneRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.subZoneDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.SubZoneRepository(),
              new ZoneRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.zoneDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.ZoneRepository(),
              new ModelRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.modelDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.ModelRepository(),
              new MakeRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.makeDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new RemoteUserTemplateRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.userTemplateDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new UserTemplateRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.MakeRepository(),
              new BodyTypeRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.bodyTypeDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.BodyTypeRepository(),
              new InstructionTypeRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent
                          .instructionTypeDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.InstructionTypeRepository(),
              new PhotoRoundRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.photoRoundDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.PhotoRoundRepository(),
              new DamageDetailsRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.damageDetails(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.DamageDetailsRepository(),
              new LocationRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.locationDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new com.brivimex.inspector3.data.repository.LocationRepository(),
              new PricingRepository(),
              new EstimationConfigRepository(),
              new com.brivimex.inspector3.data.api.repository.PricingRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.pricingDao(),
                      "Cannot return null from a non-@Nullable component method")),
              Preconditions.checkNotNull(
                  DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                  "Cannot return null from a non-@Nullable component method"),
              new ApiConfigRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.configDao(),
                      "Cannot return null from a non-@Nullable component method")),
              Preconditions.checkNotNull(
                  DaggerConfigPersistentComponent.this.applicationComponent.errorUtils(),
                  "Cannot return null from a non-@Nullable component method")));
      return instance;
    }

    /**
     * Gives each GalleryCleanupWorker a new PictureUtils built from the application context.
     */
    private GalleryCleanupWorker injectGalleryCleanupWorker(GalleryCleanupWorker instance) {
      GalleryCleanupWorker_MembersInjector.injectPictureUtils(
          instance,
          new PictureUtils(
              Preconditions.checkNotNull(
                  DaggerConfigPersistentComponent.this.applicationComponent.context(),
                  "Cannot return null from a non-@Nullable component method")));
      return instance;
    }

    /**
     * LogManager gets preferences plus DAO-backed log and log settings repositories. The settings
     * repository here is a new object, separate from the provider field that feeds FilesPresenter.
     */
    private LogWorker injectLogWorker(LogWorker instance) {
      LogWorker_MembersInjector.injectLogManager(
          instance,
          new LogManager(
              Preconditions.checkNotNull(
                  DaggerConfigPersistentComponent.this.applicationComponent.preferencesUtil(),
                  "Cannot return null from a non-@Nullable component method"),
              new PlanManagerLogRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent.planManagerLogDao(),
                      "Cannot return null from a non-@Nullable component method")),
              new PlanManagerLogSettingsRepository(
                  Preconditions.checkNotNull(
                      DaggerConfigPersistentComponent.this.applicationComponent
                          .planManagerLogSettingsDao(),
                      "Cannot return null from a non-@Nullable component method"))));
      return instance;
    }
  }
}
