/*
 * Presents a one-shot download of reference data (zones, sub zones, instruction types, makes,
 * models, photo rounds, damage details, locations, configs, body types, user templates and
 * pricings) from remote repositories into local repositories, driven from a SyncView. syncData
 * chains one stage per data kind with concatMap, and each stage gates itself on the shared
 * currentStep counter, so a second attempt resumes where the first failed. Most loaders fetch
 * remotely and then replace local rows through removeAndAdd; makes and models truncate their
 * tables instead. Config stages store parsed values in PreferencesUtil, and a false save result
 * becomes a thrown error that triggers the retry path.
 */
package com.brivimex.inspector3.ui.sync

import android.annotation.SuppressLint
import com.brivimex.inspector3.data.api.model.SyncException
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.BodyTypeRepository
import com.brivimex.inspector3.data.api.repository.DamageDetailsRepository
import com.brivimex.inspector3.data.api.repository.InstructionTypeRepository
import com.brivimex.inspector3.data.api.repository.LocationRepository
import com.brivimex.inspector3.data.api.repository.MakeRepository
import com.brivimex.inspector3.data.api.repository.ModelRepository
import com.brivimex.inspector3.data.api.repository.PhotoRoundRepository
import com.brivimex.inspector3.data.api.repository.RemoteUserTemplateRepository
import com.brivimex.inspector3.data.api.repository.SubZoneRepository
import com.brivimex.inspector3.data.api.repository.ZoneRepository
import com.brivimex.inspector3.data.api.specifications.bodytype.AllBodyTypes
import com.brivimex.inspector3.data.api.specifications.config.ConfigByName
import com.brivimex.inspector3.data.api.specifications.damagedetails.AllDamageDetailsType
import com.brivimex.inspector3.data.api.specifications.instructiontypes.AllInstructionTypes
import com.brivimex.inspector3.data.api.specifications.location.AllLocations
import com.brivimex.inspector3.data.api.specifications.make.AllMakes
import com.brivimex.inspector3.data.api.specifications.model.AllModels
import com.brivimex.inspector3.data.api.specifications.photoround.AllPhotoRounds
import com.brivimex.inspector3.data.api.specifications.pricing.AllPricings
import com.brivimex.inspector3.data.api.specifications.subzone.AllSubZones
import com.brivimex.inspector3.data.api.specifications.userTemplate.TemplatesByType
import com.brivimex.inspector3.data.api.specifications.zone.AllZones
import com.brivimex.inspector3.data.base.RealmSpecification
import com.brivimex.inspector3.data.base.Repository
import com.brivimex.inspector3.data.model.BodyType
import com.brivimex.inspector3.data.model.Config
import com.brivimex.inspector3.data.model.DamageDetails
import com.brivimex.inspector3.data.model.EstimationConfig
import com.brivimex.inspector3.data.model.InstructionType
import com.brivimex.inspector3.data.model.Location
import com.brivimex.inspector3.data.model.Make
import com.brivimex.inspector3.data.model.Model
import com.brivimex.inspector3.data.model.PhotoRound
import com.brivimex.inspector3.data.model.Pricing
import com.brivimex.inspector3.data.model.SubZone
import com.brivimex.inspector3.data.model.UserTemplate
import com.brivimex.inspector3.data.model.Zone
import com.brivimex.inspector3.data.repository.EstimationConfigRepository
import com.brivimex.inspector3.data.repository.PricingRepository
import com.brivimex.inspector3.data.repository.UserTemplateRepository
import com.brivimex.inspector3.data.specifications.bodytype.AllTemplates
import com.brivimex.inspector3.data.specifications.damagedetails.AllDamageDetails
import com.brivimex.inspector3.data.specifications.zone.ZoneById
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.DateUtils
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import io.reactivex.Flowable
import io.reactivex.rxkotlin.plusAssign
import java.util.Date

/**
 * Remote repositories come from the api.repository package and local ones from data.repository;
 * each stage needs a matching pair because it reads one and writes the other.
 */
class SyncPresenter constructor(
    private val subZoneRepository: SubZoneRepository,
    val realmSubzoneRepo: com.brivimex.inspector3.data.repository.SubZoneRepository,
    private val zoneRepository: ZoneRepository,
    val realmZoneRepo: com.brivimex.inspector3.data.repository.ZoneRepository,
    private val modelRepository: ModelRepository,
    val realmModelRepo: com.brivimex.inspector3.data.repository.ModelRepository,
    private val makeRepository: MakeRepository,
    private val remoteUserTemplateRepository: RemoteUserTemplateRepository,
    val userTemplateRepository: UserTemplateRepository,
    val realmMakeRepo: com.brivimex.inspector3.data.repository.MakeRepository,
    private val bodyTypeRepository: BodyTypeRepository,
    val realmBodyTypeRepo: com.brivimex.inspector3.data.repository.BodyTypeRepository,
    private val instructionTypeRepository: InstructionTypeRepository,
    val realmInstructionTypeRepo: com.brivimex.inspector3.data.repository.InstructionTypeRepository,
    private val photoRoundRepository: PhotoRoundRepository,
    val realmPhotoRoundRepo: com.brivimex.inspector3.data.repository.PhotoRoundRepository,
    private val damageDetailsRepository: DamageDetailsRepository,
    val realmDamageDetailsRepo: com.brivimex.inspector3.data.repository.DamageDetailsRepository,
    private val locationRepository: LocationRepository,
    val realmLocationRepo: com.brivimex.inspector3.data.repository.LocationRepository,
    val realmPricingRepo: PricingRepository,
    val estimationConfigRepository: EstimationConfigRepository,
    private val pricingRepository: com.brivimex.inspector3.data.api.repository.PricingRepository,
    val preferencesUtil: PreferencesUtil,
    private val apiConfigRepository: ApiConfigRepository,
    val errorUtils: ErrorUtils
) : BasePresenter<SyncView>(apiConfigRepository) {

    // Index of the next stage to run in syncData, from 0 to 13. It survives a failed attempt so
    // the retry skips finished stages, and it goes back to 0 only after a full run reaches 13.
    private var currentStep = 0
    // Counts retries of syncData, so a failed run is repeated at most once before the error is
    // only reported.
    private var syncDataRetryCounter = 0

    // Builds and subscribes the whole sync chain; any stage error stops the chain and goes to the
    // error lambda, where the retry decision is made.
    fun syncData() {

        // With no stored database URL there is nothing to sync against, so the view is closed and
        // no request is made.
        if (preferencesUtil.load(PreferencesUtil.KEY_DB_URL, "").isEmpty()) {
            view.close()
            return
        }

        // Each stage runs only while currentStep equals its index and advances it on success, so a
        // retry skips stages that already finished: they emit an empty list instead, except that the
        // locations stage emits the stored locations when the estimation config stage is next. The sub zone
        // stage has no gate and runs on every attempt. concatMap keeps the stages strictly in this
        // order.
        disposables += loadSubZones().concatMap {
            // Every gated stage follows this shape: run its loader, set currentStep to the next
            // index and send a rising value to the view, then pass the loader's list on so the
            // next concatMap runs.
            return@concatMap if (currentStep == 0) {
                loadZones().concatMap {
                    currentStep = 1
                    view.sendBroadcast(8)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 1) {
                loadInstructionTypes().concatMap {
                    currentStep = 2
                    view.sendBroadcast(16)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 2) {
                loadMakes().concatMap {
                    currentStep = 3
                    view.sendBroadcast(24)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 3) {
                loadModels().concatMap {
                    currentStep = 4
                    view.sendBroadcast(32)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 4) {
                loadPhotoRounds().concatMap {
                    currentStep = 5
                    view.sendBroadcast(40)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 5) {
                loadDamageDetails().concatMap {
                    currentStep = 6
                    view.sendBroadcast(48)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 6) {
                loadLocations().concatMap {
                    currentStep = 7
                    view.sendBroadcast(56)
                    Flowable.just(it)
                }
            } else if (currentStep == 7) {
                // Here the locations stage already finished on an earlier attempt, so the stored
                // locations are read back to feed loadEstimationConfigs in the next stage.
                realmLocationRepo.query(com.brivimex.inspector3.data.specifications.location.AllLocations())
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 7) {
                // The list received here is the locations list from the previous stage, whether
                // freshly loaded or read from storage, so the estimation configs match what is
                // stored.
                loadEstimationConfigs(it).concatMap {
                    currentStep = 8
                    view.sendBroadcast(64)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 8) {
                loadInstructionsPerZoneConfig().concatMap {
                    // A false result is turned into a thrown exception inside concatMap, which
                    // ends the chain in the error lambda while currentStep stays 8, so a retry
                    // restarts at this stage.
                    if (saveOneInstructionPerZoneConfig(it)) {
                        currentStep = 9
                        view.sendBroadcast(72)
                        return@concatMap Flowable.just(it)
                    } else {
                        throw Exception("One instruction per zone config failed to save")
                    }
                }
            } else Flowable.just(ArrayList<Config>())
        }.concatMap {
            return@concatMap if (currentStep == 9) {
                loadMaxDocumentSizeConfig().concatMap {
                    // Same pattern as the instruction stage: an unparseable or missing size value
                    // aborts the run, and the retry resumes at stage 9.
                    if (saveMaxDocumentSizeConfig(it)) {
                        currentStep = 10
                        view.sendBroadcast(72)
                        return@concatMap Flowable.just(it)
                    } else {
                        throw Exception("Max document size config failed to save")
                    }
                }
            } else Flowable.just(ArrayList<Config>())
        }.concatMap {
            return@concatMap if (currentStep == 10) {
                loadBodyTypes().concatMap {
                    currentStep = 11
                    view.sendBroadcast(80)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList())
        }.concatMap {
            return@concatMap if (currentStep == 11) {
                loadUserTemplates().concatMap {
                    currentStep = 12
                    view.sendBroadcast(88)
                    Flowable.just(it)
                }
            } else Flowable.just(ArrayList<UserTemplate>())
        }.concatMap {
            return@concatMap if (currentStep == 12) {
                // Last stage; once it emits, currentStep is 13 and the onNext lambda below
                // finishes the sync.
                loadPricings().concatMap { pricings ->
                    currentStep = 13
                    view.sendBroadcast(94)
                    Flowable.just(pricings)
                }
            } else Flowable.just(ArrayList<Pricing>())
        }.subscribe({
            // onNext fires for each list reaching the end of the chain, but only the run that
            // completed every stage acts, so earlier emissions do nothing.
            if (currentStep == 13) {
                view.sendBroadcast(99)
                // Records the sync as the start of the current day in milliseconds, stored as a
                // string, not the exact completion time.
                preferencesUtil.save(PreferencesUtil.KEY_SYNC, DateUtils.getStartOfDay().time.toString())
                currentStep = 0
                if(isViewAttached) view.close()
            }
        }, {
            // Both the original error and a SyncException are reported on every failure, before
            // deciding whether to retry.
            errorUtils.onError(it)
            errorUtils.onError(SyncException())
            // First failure: the counter goes to 1 and syncData runs again with currentStep kept.
            // Second failure: the counter is reset to 0, so the next manual call gets a fresh
            // retry, and the errors are reported again.
            if (syncDataRetryCounter < 1) {
                syncDataRetryCounter++
                syncData()
            } else {
                syncDataRetryCounter = 0
                errorUtils.onError(it)
                errorUtils.onError(SyncException())
            }
        }, {
            // Completion closes the view whether or not all stages ran.
            view.close()
        })

        // Set the context of zone 104 to "interior"

        disposables += realmZoneRepo.query(ZoneById(104)).subscribe {
            // Runs alongside the sync chain rather than after it, and changes something only when
            // the query finds a matching zone; the update is subscribed with no handlers, so its
            // outcome is not observed.
            if (it.isNotEmpty()) {
                it.first().apply {
                    context = "interior"
                    realmZoneRepo.update(this).subscribe()
                }
            }
        }
    }

    /**
     * According to locations generate their estimation configs and save them to database
     */
    private fun loadEstimationConfigs(locations: List<Location>): Flowable<List<EstimationConfig>> {
        // The TIME_UNIT_RATIO config is fetched once and shared by every location's estimation
        // config.
        return apiConfigRepository.query(ConfigByName(Config.TIME_UNIT_RATIO)).concatMap { timeUnitConfigs ->
            val estimationConfigs = mutableListOf<EstimationConfig>()

            // Builds one EstimationConfig per location; null location defaults become empty
            // strings, e.g. a location with defaultSalary null gets setSalary(""). An empty
            // locations list produces an empty add.
            locations.forEach {
                estimationConfigs.add(
                    EstimationConfig().apply {
                        locationId = it.id
                        setSalary(it.defaultSalary ?: "")
                        setPaintSalary(it.defaultSalaryPaint ?: "")
                        antiRust = it.defaultAntiRustCost ?: ""
                        environment = it.defaultEnvironmentCost ?: ""
                        paintProduct = it.defaultPaintProductCost ?: ""
                        smallMaterial = it.defaultSmallMaterialCost ?: ""
                        // With no config returned the ratio is "6"; with a config whose value is
                        // null it is "", not "6".
                        setTimeUnitRatio(if (timeUnitConfigs.isNotEmpty()) {
                            timeUnitConfigs.first().value ?: ""
                        } else "6") // default time unit ratio is 6
                    }
                )
            }

            // The Flowable from the add becomes this stage's emission, so the next stage waits
            // until the configs are stored.
            estimationConfigRepository.add(estimationConfigs)
        }
    }

    /**
     * Load the configuration of the server for "one instruction by zone" custom management
     */
    @SuppressLint("CheckResult")
    fun loadInstructionsPerZoneConfig(): Flowable<List<Config>> {
        // Returns the raw config list; interpreting and storing it is left to
        // saveOneInstructionPerZoneConfig.
        return apiConfigRepository.query(ConfigByName(PreferencesUtil.ONE_INSTRUCTION_PER_ZONE))
    }

    /**
     * Load the configuration of the server for "max document size" custom management
     */
    @SuppressLint("CheckResult")
    fun loadMaxDocumentSizeConfig(): Flowable<List<Config>> {
        // Only the query is made here; parsing of the value happens in saveMaxDocumentSizeConfig.
        return apiConfigRepository.query(ConfigByName("MAX_DOCUMENT_SIZE"))
    }

    /**
     * Persist the max document size configuration
     * Returns true if saving succeeds, false otherwise
     */
    fun saveMaxDocumentSizeConfig(configs: List<Config>): Boolean {
        // The value is expected as width, "x", height. Example: "800x600" splits into
        // ["800","600"], saves 800 and 600 and returns true. "800" gives one part and returns
        // false, "0x600" fails the positive check, "abcx600" throws NumberFormatException and
        // returns false. Extra parts, as in "800x600x3", are ignored.
        var saved = false
        if (configs.isNotEmpty()) {
            configs.first().value?.let {
                // Only the first config in the list is read; a null value leaves saved false.
                val trimmedSizes = it.split("x")
                try {
                    if (trimmedSizes.size >= 2) {
                        val width = trimmedSizes[0].toInt()
                        val height = trimmedSizes[1].toInt()
                        if (width > 0 && height > 0) {
                            preferencesUtil.save("config_max_document_width", width)
                            preferencesUtil.save("config_max_document_height", height)
                            saved = true
                        }
                    }
                } catch (exception: NumberFormatException) {
                    //Invalid size, nothing is saved
                }
            }
        }
        return saved
    }

    /**
     * Persist the "one instruction by zone" configuration
     * Returns true if saving succeeds, false otherwise
     */
    fun saveOneInstructionPerZoneConfig(configs: List<Config>): Boolean {
        // Only the first config is read. An empty list saves nothing and returns false, which
        // makes syncData throw.
        var saved = false
        if (configs.isNotEmpty()) {
            //Save the last time we checked the api
            preferencesUtil.save(PreferencesUtil.ONE_INSTRUCTION_PER_ZONE_LAST_CHECKED, Date().time)
            //Save the config value
            val checked = configs.first().value.equals("true", ignoreCase = false)
            preferencesUtil.save(PreferencesUtil.ONE_INSTRUCTION_PER_ZONE, checked)
            saved = true
        }
        return saved
    }

    /**
     * Load all pricing from the server
     * Database is also updated at the same time
     */
    private fun loadPricings(): Flowable<List<Pricing>> =
        pricingRepository.query(AllPricings()).concatMap {
            // Pricings are replaced through removeAndAdd like most other lists.
            removeAndAdd(it, realmPricingRepo, com.brivimex.inspector3.data.specifications.pricing.AllPricings())
        }

    /**
     * Load all sub zones from the server
     * Database is also updated at the same time
     */
    private fun loadSubZones(): Flowable<List<SubZone>> =
        subZoneRepository.query(AllSubZones())
            .concatMap {
                // This is the ungated first stage, so its remote fetch and local replacement are
                // repeated on a retry.
                removeAndAdd(it, realmSubzoneRepo, com.brivimex.inspector3.data.specifications.subzone.AllSubZones())
            }

    private fun loadUserTemplates(): Flowable<List<UserTemplate>> =
        remoteUserTemplateRepository.query(TemplatesByType())
            .concatMap {
                // The remote query uses TemplatesByType while the local replacement compares
                // against all stored templates from AllTemplates.
                removeAndAdd(it, userTemplateRepository, AllTemplates())
            }

    /**
     * Load all zones from the server
     * Database is also updated at the same time
     */
    private fun loadZones(): Flowable<List<Zone>> =
        zoneRepository.query(AllZones())
            .concatMap {
                removeAndAdd(it, realmZoneRepo, com.brivimex.inspector3.data.specifications.zone.AllZones())
            }

    /**
     * Load all instructions types from the server
     * Database is also updated at the same time
     */
    private fun loadInstructionTypes(): Flowable<List<InstructionType>> =
        instructionTypeRepository.query(AllInstructionTypes())
            .concatMap {
                removeAndAdd(it, realmInstructionTypeRepo, com.brivimex.inspector3.data.specifications.instructiontype.AllInstructionTypes())
            }

    /**
     * Load all makes from the server
     * Database is also updated at the same time
     */
    private fun loadMakes(): Flowable<List<Make>> =
        makeRepository.query(AllMakes())
            .concatMap {
                // Makes skip the compare-and-remove step: the local table is emptied first, then
                // the server list is inserted.
                removeAndAddNoLocalMakes(it, realmMakeRepo)
            }

    /**
     * Load all models from the server
     * Database is also updated at the same time
     */
    private fun loadModels(): Flowable<List<Model>> =
        modelRepository.query(AllModels())
            .concatMap {
                // Models are replaced the same way as makes, by truncating and then inserting.
                removeAndAddNoLocalModels(it, realmModelRepo)
            }

    /**
     * Load all photo rounds from the server
     * Database is also updated at the same time
     */
    private fun loadPhotoRounds(): Flowable<List<PhotoRound>> =
        photoRoundRepository.query(AllPhotoRounds())
            .concatMap {
                removeAndAdd(it, realmPhotoRoundRepo, com.brivimex.inspector3.data.specifications.photoround.AllPhotoRounds())
            }

    /**
     * Load all damage details from the server
     * Database is also updated at the same time
     */
    private fun loadDamageDetails(): Flowable<List<DamageDetails>> =
        damageDetailsRepository.query(AllDamageDetailsType())
            .concatMap {
                // Remote damage details are fetched with AllDamageDetailsType and compared with
                // local rows selected by AllDamageDetails.
                removeAndAdd(it, realmDamageDetailsRepo, AllDamageDetails())
            }

    /**
     * Load all locations from the server
     * Database is also updated at the same time
     */
    private fun loadLocations(): Flowable<List<Location>> =
        locationRepository.query(AllLocations())
            .concatMap {
                // The locations stored here are the ones read back at stage 7 when a retry skips
                // this stage.
                removeAndAdd(it, realmLocationRepo, com.brivimex.inspector3.data.specifications.location.AllLocations())
            }

    /**
     * Load all body types from the server
     * Database is also updated at the same time
     */
    private fun loadBodyTypes(): Flowable<List<BodyType>> =
        bodyTypeRepository.query(AllBodyTypes())
            .concatMap {
                removeAndAdd(it, realmBodyTypeRepo, com.brivimex.inspector3.data.specifications.bodytype.AllBodyTypes())
            }

    /**
     * According to data from server, delete corresponding data in local database and insert new data
     */
    private fun <T> removeAndAdd(list: List<T>, repository: Repository<T, List<T>>, spec: RealmSpecification<List<T>>): Flowable<List<T>> {
        // Replaces local rows with the server list in three steps: query local rows, drop those
        // equal to a server item from that local list, delete what remains, then add the server
        // list. Example: local [A,B,C] and server [B,C,D] leave [A] to delete, then [B,C,D] is
        // added. Equality uses the element type's equals.
        return repository.query(spec)
            .concatMap { currentList ->
                // Remove items that present in local list, and not in new list
                (currentList as ArrayList<T>).removeAll(list)

                // Delete runs before insert through concatMap, so the add starts only after the
                // remove emits.
                repository.remove(currentList)
                    .concatMap { repository.add(list) }
            }
    }

    private fun removeAndAddNoLocalMakes(list: List<Make>, repository: com.brivimex.inspector3.data.repository.MakeRepository): Flowable<List<Make>> {
        // Empties the make table before inserting the server list, so local-only makes do not
        // survive a sync.
        return repository.truncate()
            .concatMap { repository.add(list) }
    }

    private fun removeAndAddNoLocalModels(list: List<Model>, repository: com.brivimex.inspector3.data.repository.ModelRepository): Flowable<List<Model>> {
        // Same truncate-then-insert order as makes, applied to models.
        return repository.truncate()
            .concatMap { repository.add(list) }
    }

    companion object {}
}
