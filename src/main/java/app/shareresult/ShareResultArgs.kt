package app.shareresult

/** The share result screen's navigation arguments under the name the fragment reads them by. */
typealias ShareResultArgs = ShareResultFragmentArgs
