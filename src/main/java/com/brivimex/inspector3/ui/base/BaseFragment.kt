/*
 * Mirrors the activity base for fragments: MvpView calls are forwarded to the host, which is cast
 * to BaseActivity. Each fragment gets a FragmentComponent derived from a ConfigPersistentComponent
 * that is kept in a map keyed by fragment id. The id is saved with the same process token the
 * activity base uses, so a fragment recreated in the same process reclaims its component, while
 * one restored after a process restart takes a fresh id. onDestroy removes the entry unless the
 * host activity is changing configuration.
 */
package com.brivimex.inspector3.ui.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brivimex.inspector3.InspectorApplication
import com.brivimex.inspector3.injection.component.ConfigPersistentComponent
import com.brivimex.inspector3.injection.component.DaggerConfigPersistentComponent
import com.brivimex.inspector3.injection.component.FragmentComponent
import com.brivimex.inspector3.injection.module.FragmentModule
import java.util.concurrent.atomic.AtomicLong

open class BaseFragment : Fragment(), MvpView {

    override fun showMessage(id: Int) {
        showMessage(getString(id))
    }

    override fun showErrorMessage(id: Int) {
        showErrorMessage(getString(id))
    }

    override fun getBaseActivity(): Context? {
        return context
    }

    open fun showMessage(message: String) {
        (getContext() as BaseActivity).showMessage(message)
    }

    override fun showErrorMessage(message: String) {
        (getContext() as BaseActivity).showErrorMessage(message)
    }

    override fun applicationContext(): Context {
        return context!!.applicationContext
    }

    override fun dismissLoading() {
    }

    override fun hideProgressDialog() {
    }

    override fun showDialogError(errorTitle: String, errorContent: String, positiveAction: () -> Unit) {
(activity as BaseActivity).showDialogError(errorTitle, errorContent, { positiveAction() })
    }

    override fun closeApplication() {
        (activity as BaseActivity).closeApplication()
    }

    lateinit var fragmentComponent: FragmentComponent

    private var fragmentId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses BaseActivity's token so that a saved id is accepted only if it was written in this
        // process; otherwise the next value of this class's own counter is taken.
        fragmentId = savedInstanceState?.takeIf { it.getString(BaseActivity.KEY_PROCESS_TOKEN) == BaseActivity.PROCESS_TOKEN }
                ?.getLong(KEY_FRAGMENT_ID) ?: NEXT_ID.getAndIncrement()

        // context!! requires the fragment to be attached when onCreate runs; the component built
        // here outlives this instance across recreation.
        val configPersistentComponent = componentsMap.getOrPut(fragmentId) {
            val applicationComponent =
                (context!!.applicationContext as InspectorApplication).applicationComponent
            DaggerConfigPersistentComponent.builder()
                .applicationComponent(applicationComponent)
                .build()
        }
        // Rebuilt for each instance so that FragmentModule holds the current fragment rather than
        // the destroyed one.
        fragmentComponent = configPersistentComponent.fragmentComponent(FragmentModule(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_FRAGMENT_ID, fragmentId)
        outState.putString(BaseActivity.KEY_PROCESS_TOKEN, BaseActivity.PROCESS_TOKEN)
    }

    override fun onDestroy() {

        // Fragments have no isChangingConfigurations flag of their own, so the host activity's
        // flag decides; the cast expects the host to be a BaseActivity.
        if (!(context as BaseActivity).isChangingConfigurations) {
            componentsMap.remove(fragmentId)
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val KEY_FRAGMENT_ID = "KEY_FRAGMENT_ID"
        /**
         * Kept separate from BaseActivity's counter, so fragment and activity ids can overlap;
         * each class keys only its own map.
         */
        private val NEXT_ID = AtomicLong(0)
        // Components are kept across configuration changes and dropped when the fragment is really destroyed
        private val componentsMap = HashMap<Long, ConfigPersistentComponent>()
    }
}
