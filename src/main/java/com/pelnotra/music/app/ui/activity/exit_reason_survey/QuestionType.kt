package com.pelnotra.music.app.ui.activity.exit_reason_survey

/** The exit survey's answers, in the order the list shows them; [content] is the row's text. */
enum class QuestionType(val content: String) {
    /**
     * Fixed English text, not string resources, so these rows are not translated.
     */
    TooExpensive("It is too expensive"),
    NotUsingEnough("I don't use it enough"),
    MissingFeatures("It lacks features I need"),
    TechnicalIssues("I had technical problems"),
    Other("Other reason")
}
