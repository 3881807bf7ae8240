/*
 * Opens a file from an incoming link whose data URI carries a fileId query parameter. The
 * presenter checks the id and calls back to open the file or finish this screen. The presenter is
 * attached after injection in onCreate and detached in onDestroy. Pause and resume are forwarded
 * to it.
 */
package com.brivimex.inspector3.ui.externalfile

import android.content.Intent
import android.os.Bundle
import com.brivimex.inspector3.R
import com.brivimex.inspector3.ui.base.BaseActivity
import com.brivimex.inspector3.ui.file.FileActivity
import com.brivimex.inspector3.ui.overview.FilesActivity
import javax.inject.Inject

class ExternalFileOpenActivity : BaseActivity(), ExternalFileOpenView {

    @Inject
    lateinit var externalFileOpenPresenter: ExternalFileOpenPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser_open)
        // Injection must come before attachView, because the lateinit presenter throws if it is
        // read before it is set.
        activityComponent.inject(this)

        externalFileOpenPresenter.attachView(this)
    }

    /**
     * The lookup runs again on every start. A missing data URI or missing parameter reaches the
     * presenter as an empty string.
     */
    override fun onStart() {
        super.onStart()

        // Only hierarchical URIs carry query parameters
        externalFileOpenPresenter.loadData(intent.data?.takeIf { it.isHierarchical }?.getQueryParameter("fileId") ?: "")
    }

    override fun onPause() {
        super.onPause()
        externalFileOpenPresenter.paused()
    }

    override fun onResume() {
        super.onResume()
        externalFileOpenPresenter.resumed()
    }

    override fun onDestroy() {
        super.onDestroy()
        externalFileOpenPresenter.detachView()
    }

    /**
     * FilesActivity starts as the root of a cleared task and FileActivity goes on top of it, so
     * pressing back from the file lands on the file list.
     */
    override fun showFileView(fileId: Int) {
        val fileActivityIntent = Intent(this, FilesActivity::class.java)
        fileActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(fileActivityIntent)
        startActivity(FileActivity.getStartIntent(this, fileId))
    }

    override fun hideProgressDialog() {

    }

    override fun close() {
        finish()
    }
}
