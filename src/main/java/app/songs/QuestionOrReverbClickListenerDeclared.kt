package app.songs

/*
 * Declared, constructor only, until the first-commit app/songs/QuestionOrReverbClickListener.kt comes
 * in: it waits for the exit survey's QuestionType and the recommend-song adapter it casts to.
 * QueueAdapter's reverb cell constructs it. It does nothing. Delete this file when that one builds.
 */
class QuestionOrReverbClickListener(val position: Int, val type: Int, val option: Any, val adapter: Any) : (Any?) -> Any {
    override fun invoke(t1: Any?): Any = Unit
}
