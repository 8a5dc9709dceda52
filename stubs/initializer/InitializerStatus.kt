/* Stand-in for the initializer library's status type (not served): the states the app reads. */
package ai.fusion.character.merge.initializer.custom

enum class InitializerStatus { Running, Success, Failed }
