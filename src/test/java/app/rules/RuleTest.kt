/*
 * Feeds Rule.refreshRules a JSON object and expects it to keep only the entry carrying both k and
 * v, with k split on commas into keywords. Input that is not JSON must leave the previous rules in
 * place.
 */
package app.rules

import org.junit.Assert.assertEquals
import org.junit.Test

class RuleTest {
    @Test
    fun serverRulesAreParsedAndInvalidJsonKeepsThem() {
        Rule.refreshRules("{\"email\":{\"k\":\"mail,e-mail\",\"v\":\"em\"},\"empty\":{\"v\":\"x\"}}")
        val rule = Rule.rules!!.single()
        assertEquals("email", rule.getKey())
        assertEquals(listOf("mail", "e-mail"), rule.getKeywords())
        assertEquals("em", rule.getValue())
        assertEquals(setOf("email"), Rule.getKeys())

        Rule.refreshRules("not json")
        assertEquals(setOf(rule), Rule.rules)
    }
}
