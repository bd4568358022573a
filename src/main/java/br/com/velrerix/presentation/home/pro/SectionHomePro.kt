package br.com.velrerix.presentation.home.pro

import br.com.velrerix.domain.model.preach.Preach

/** The pro home's primary section: its list of last preaches. */
class SectionHomePro : ArrayList<Preach>()

/** The pro home's secondary section: a titled link. */
data class SectionUrl(val title: String?, val url: String?)
