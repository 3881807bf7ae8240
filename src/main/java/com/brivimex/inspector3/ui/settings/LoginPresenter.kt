/*
 * Links one personnel account to the app. loadData restores an account already stored locally.
 * personnelSubmitted looks up the entered credentials remotely, and once that lookup completes,
 * processPersonnel stores an eligible account locally and turns import on. deleteAccount removes
 * the account again. The personnel field carries the found or linked account between these steps.
 * A 401 reply marked as a too-fast retry starts a one-second countdown held in tooFastSeconds,
 * which attachView resumes when a view is attached again.
 */
package com.brivimex.inspector3.ui.settings

import com.brivimex.inspector3.R
import com.brivimex.inspector3.data.api.ApiCodes
import com.brivimex.inspector3.data.api.model.PersonnelOverview
import com.brivimex.inspector3.data.api.repository.ApiConfigRepository
import com.brivimex.inspector3.data.api.repository.PersonnelRepository
import com.brivimex.inspector3.data.api.specifications.Personnel.PersonnelByName
import com.brivimex.inspector3.data.model.Personnel
import com.brivimex.inspector3.data.specifications.personnel.AllPersonnel
import com.brivimex.inspector3.ui.base.BasePresenter
import com.brivimex.inspector3.utils.ErrorUtils
import com.brivimex.inspector3.utils.PreferencesUtil
import com.brivimex.inspector3.utils.RxEventBus
import com.brivimex.inspector3.utils.responseBodyToObject
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

/**
 * Class for logging in your account
 */
class LoginPresenter(
    private val remotePersonnelRepository: PersonnelRepository,
    private val personnelRepository: com.brivimex.inspector3.data.repository.PersonnelRepository,
    private val preferencesUtil: PreferencesUtil,
    private val errorUtils: ErrorUtils,
    rxEventBus: RxEventBus, apiConfigRepository: ApiConfigRepository
) : BasePresenter<LoginView>(rxEventBus, apiConfigRepository) {
    /**
     * Account taken from the first result of the last local or remote lookup. It is null when
     * nothing was found or after deletion, and then processPersonnel and deleteAccount do nothing.
     */
    private var personnel: Personnel? = null
    /**
     * Seconds left before another login is allowed. The value is kept while no view is attached,
     * so the countdown can carry on after the next attach.
     */
    private var tooFastSeconds = 0

    override fun attachView(mvpView: LoginView) {
        super.attachView(mvpView)

        // A countdown that is still pending restarts from the seconds that remain, for example one
        // that userLoggedInTooFast skipped because no view was attached.
        if (tooFastSeconds > 0) {
            userLoggedInTooFast(tooFastSeconds)
        }
    }

    /**
     * Attempts to load local personal data
     */
    fun loadData() {
        disposables += personnelRepository.query(AllPersonnel())
            .subscribe({
                // An empty local store leaves the login dialog as it is. When there are several
                // rows, only the first is used.
                if (it.isNotEmpty()) {
                    personnel = it.first()
                    processLoadedPersonnel()

                    view.hideLoginDialog()
                }
            }, errorUtils::onError)
    }

    /**
     * Notifies the view that a user has been linked or not
     */
    private fun processLoadedPersonnel() {
        if (isViewAttached) {
            personnel?.let {
                view.hideLoginDialog()
                view.showLinkedPersonnel(it.toString())
            }
        }
    }

    /**
     * Attempts to load the remote data for the entered personnel identity
     */
    fun personnelSubmitted() {
        view.showLoginProgress()

        // Get the username and password from the view
        val userName = view.getUserName()
        val password = view.getPassword()

        // Results arrive in onNext and failures in onError, and processPersonnel runs only from
        // onComplete. So it sees the personnel set by onNext, and a lookup that fails never
        // reaches it.
        disposables += remotePersonnelRepository.query(PersonnelByName(userName, password))
            .subscribe({
                if (it.isNotEmpty()) {
                    view.dismissLoginProgress(true)
                    view.hideLoginDialog()

                    personnel = it.first()
                } else {
                    // Clearing the field makes the later completion callback do nothing, so no
                    // earlier account gets stored.
                    personnel = null
                    view.dismissLoginProgress(false)
                    view.showErrorMessage(R.string.settings_account_invalid_not_found)
                }
            }, { throwable ->
                if (throwable is HttpException && throwable.code() == 401) {
                    // Only a 401 whose error body parses to an overview with the too-fast code is
                    // handled here. Any other failure, including a body that does not parse, falls
                    // through to the generic error handling below.
                    throwable.response()?.errorBody()?.responseBodyToObject(PersonnelOverview::class.java)?.let { overview ->
                        if (overview.code == ApiCodes.ERROR_TOO_FAST_LOGIN_RETRY.toString()) {
                            // Set the seconds for later use
                            tooFastSeconds = overview.seconds

                            // Start the countdown until the next login attempt
                            userLoggedInTooFast(tooFastSeconds)
                            // Returning skips the generic error handling, so the user sees the
                            // countdown instead of an error.
                            return@subscribe
                        }
                    }
                }

                view.dismissLoginProgress(false)
                errorUtils.onError(throwable)
            },
                this::processPersonnel
            )
    }

    /**
     * Will block the logging in for x number of seconds
     *
     * @param seconds The number of seconds to block logging in for
     */
    private fun userLoggedInTooFast(seconds: Int) {
        // Without a view the timer is not started. tooFastSeconds keeps its value so attachView
        // can start the countdown later.
        if (!isViewAttached) {
            return
        }

        view.dismissLoginProgress(false)
        view.disableLoginForm()
        view.showSecondsTooFast(seconds)

        // Start a timer before you can try again
        disposables += Flowable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .take(seconds.toLong())
            .map { tooFastSeconds - 1 }
            .subscribe({
                // The interval ticks once a second, stopping after the given number of ticks, and
                // each tick stores one less than the current value. With 3 seconds the view shows
                // 3, then 2, 1 and 0, and completion then re-enables the form.
                tooFastSeconds = it

                if (isViewAttached) {
                    view.showSecondsTooFast(tooFastSeconds)
                }
            }, errorUtils::onError) {
                // Completion runs after the last tick, restores the form and hides the counter.
                view.enableLoginForm()
                view.dismissLoginProgress()
                view.hideSecondsTooFast()
            }
    }

    /**
     * Processes a found account online and adds it locally
     */
    private fun processPersonnel() {
        personnel?.let {
            // An account must be in inspection and active before it is stored. The inspection
            // check comes first, so an account that fails both checks shows only the no-inspection
            // message.
            if (!it.inInspection) {
                view.showErrorMessage(R.string.settings_account_invalid_no_inspection)
            } else if (!it.isActive) {
                view.showErrorMessage(R.string.settings_account_invalid_inactive)
            } else {
                disposables += personnelRepository
                    .add(it)
                    .subscribe({
                        // Import is switched on only after the local add succeeds.
                        preferencesUtil.save(PreferencesUtil.KEY_IMPORT_ENABLED, true)

                        processLoadedPersonnel()
                    }, errorUtils::onError)

            }
        }
    }

    /**
     * Removes the single personnel connection locally
     */
    fun deleteAccount(confirmed: Boolean) {
        // Removal happens only when confirmed is true; otherwise the confirmation dialog is shown
        // instead.
        if (!confirmed) {
            view.showDeleteAccountDialog()
            return
        }

        // With no linked account, nothing is removed and the view is not updated.
        personnel?.let {
            disposables += personnelRepository.remove(it)
                .subscribe({
                    // Disable the import functionality
                    preferencesUtil.save(PreferencesUtil.KEY_IMPORT_ENABLED, false)

                    // Remove the data locally
                    it.let { personnel = null }

                    if (isViewAttached) {
                        view.showLoginDialog()
                    }
                }, errorUtils::onError)
        }
    }
}
