/*
 * Holds a list of ResultList values named translators, with no logic.
 */
package app.translation

import types.ResultList

class TranslatorHolder(@JvmField val translators: List<ResultList>)
