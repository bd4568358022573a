package br.com.velrerix.presentation.download.fragments.download_home

/** What the downloads home does once its list fragment is ready and shown. */
interface DownloadHomeCallbacks {
    fun setupCategories()

    fun setupCategoryClickListener()

    /**
     * The list being ready builds the categories; the list being shown attaches their click
     * listener.
     */
    fun onDownloadListReady() = setupCategories()

    fun onDownloadListShown() = setupCategoryClickListener()
}
