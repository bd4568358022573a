package br.com.velrerix.presentation.home.pro

/** What a share of a section gives back: the text and link the backend composed. */
typealias ShareResultData = share.ShareContent
