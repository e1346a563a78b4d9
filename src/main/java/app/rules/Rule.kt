/*
 * Keeps a process-wide set of keyword rules parsed from a JSON string. refreshRules hands the text
 * to RuleStore.loadRules, which parses it, empties the shared set and adds one Rule per object
 * entry; readers get a copy through rules or the key names through getKeys. Each companion entry
 * point first asks CrashShieldHandler whether Rule is ignored and returns null or nothing if so,
 * and it reports any Throwable instead of throwing it.
 */
package app.rules

import app.fensatix.CrashShieldHandler
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Instances are built only by RuleStore.parseRules. Every getter returns null when CrashShieldHandler
 * ignores this instance or after it reports a Throwable.
 */
class Rule private constructor (
    private val key: String,private val keywords: List<String>,private val value: String
){
    fun getKeywords(): List<String>? {
        if (CrashShieldHandler.isIgnored(this)) {
            return null
        }

        return try {
            // A new list is returned on each call, so callers cannot change the stored keywords.
            ArrayList(this.keywords)
        } catch (th: Throwable) {
            CrashShieldHandler.reportCrash(th, this)
            null
        }
    }

    fun getKey(): String? {
        if (CrashShieldHandler.isIgnored(this)) {
            return null
        }

        return try {
            this.key
        } catch (th: Throwable) {
            CrashShieldHandler.reportCrash(th, this)
            null
        }
    }

    fun getValue(): String? {
        if (CrashShieldHandler.isIgnored(this)) {
            return null
        }

        return try {
            this.value
        } catch (th: Throwable) {
            CrashShieldHandler.reportCrash(th, this)
            null
        }
    }

    object RuleStore {
        fun loadRules(rulesFromServer: String) {
            try {
                // The text is parsed before the set is cleared, and the JSONException is
                // reported. Input that is not valid JSON therefore keeps the current rules.
                val parsed = JSONObject(rulesFromServer)
                // If ruleSet is null this throws NullPointerException, which is not a
                // JSONException and so reaches the catch in refreshRules.
                ruleSet!!.clear()
                parseRules(parsed)
            } catch (e: JSONException) {
                CrashShieldHandler.reportCrash(e, Rule::class.java)
            }
        }

        private fun parseRules(rules: JSONObject) {
            for (key in rules.keys()) {
                // Entries whose value is not a JSON object are skipped, since optJSONObject gives
                // null for them.
                val rule = rules.optJSONObject(key)
                if (rule != null) {
                    // A missing "k" or "v" reads as an empty string; an entry without keywords is
                    // dropped, while a missing value is kept as empty. Example:
                    // {"r1":{"k":"a,b","v":"x"}} becomes key r1, keywords [a, b] and value x,
                    // while "a,,b" would keep an empty keyword between a and b.
                    val keywords = rule.optString("k")
                    val value = rule.optString("v")
                    if (keywords.isEmpty()) {
                        continue
                    }
                    ruleSet!!.add(Rule(
                        key, keywords.split(","),
                        value
                    ))
                }
            }
        }

        /**
         * A key can be null if CrashShieldHandler ignores that rule.
         */
        fun getKeys(): Set<String?> {
            // Keys are collected into a HashSet, so several null keys from ignored rules collapse
            // into one null.
            val keys: MutableSet<String?> = HashSet()
            for (rule in ruleSet!!) {
                keys.add(rule.getKey())
            }
            return keys
        }

        val rulesCopy: Set<Rule>
            get() = HashSet(ruleSet!!)
    }

    companion object {
        /**
         * A copy-on-write set lets readers iterate while a refresh clears and refills it, with
         * each iterator seeing the contents at the moment it was made.
         */
        private val storedRules: MutableSet<Rule> = CopyOnWriteArraySet()

        val ruleSet: MutableSet<Rule>?
            get() {
                if (CrashShieldHandler.isIgnored(Rule::class.java)) {
                    return null
                }

                return try {
                    storedRules
                } catch (th: Throwable) {
                    CrashShieldHandler.reportCrash(th, Rule::class.java)
                    null
                }
            }

        @JvmStatic
        fun getKeys(): Set<String?>? {
            if (CrashShieldHandler.isIgnored(Rule::class.java)) {
                return null
            }

            return try {
                RuleStore.getKeys()
            } catch (th: Throwable) {
                CrashShieldHandler.reportCrash(th, Rule::class.java)
                null
            }
        }

        @JvmStatic
        val rules: Set<Rule>?
            get() {
                if (CrashShieldHandler.isIgnored(Rule::class.java)) {
                    return null
                }

                return try {
                    RuleStore.rulesCopy
                } catch (th: Throwable) {
                    CrashShieldHandler.reportCrash(th, Rule::class.java)
                    null
                }
            }

        @JvmStatic
        fun refreshRules(rulesFromServer: String?) {
            if (CrashShieldHandler.isIgnored(Rule::class.java)) {
                return
            }

            try {
                // A null argument fails at the !! and is reported, leaving the current rules in
                // place.
                RuleStore.loadRules(rulesFromServer!!)
            } catch (th: Throwable) {
                CrashShieldHandler.reportCrash(th, Rule::class.java)
            }
        }
    }
}
