package br.com.velrerix.presentation.preach.fragments.preach_series_highlighted_list

import br.com.velrerix.presentation.preach.fragments.preach_series_list.PreachSeriesListFragment

/** A series list the preach home shows highlighted; it loads and retries as the category lists do. */
class PreachSeriesHighlightedListFragment : PreachSeriesListFragment()
