package app.sponsor

import html.HtmlText

/** The category's HTML description as styled text. */
internal fun String.fromHtml() = HtmlText.fromHtml(this)
