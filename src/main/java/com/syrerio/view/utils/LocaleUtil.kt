/*
 * Manages the app's display language by storing the chosen language code in preferences and
 * applying it to the default Locale and a context's resources. Setting a language first persists
 * it, then rewrites the resources configuration in place. Reading the language returns the stored
 * value. The language list and selected index are derived from that stored code.
 */
package com.syrerio.view.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

import com.syrerio.view.modals.Language
import com.syrerio.view.preferences.PreferenceUtils

import java.util.Locale

object LocaleUtil {

    /**
     * Only "en" and "es" are offered, and a code matching neither leaves every entry inactive.
     */
    fun getLanguages(locale: String): ArrayList<Language> {
        val langList = ArrayList<Language>()

        langList.add(Language("English", "en", false))
        langList.add(Language("Spanish", "es", false))

        for (model in langList) {
            model.isActive = model.code == locale
        }
        return langList
    }

    fun getSelectedLanguageIndex(context: Context): Int {
        val languages = getLanguages(getLanguage(context))
        // The index of the last active entry, with 0 (English) when none matches. For example,
        // stored "es" gives 1.
        return languages.findLast { it.isActive }?.let { languages.indexOf(it) } ?: 0
    }

    fun onAttach(context: Context): Context {
        val lang = Resources.getSystem().configuration.locale.language
        return setLocale(context, getPersistedData(context, lang).toString())
    }

    fun onAttach(context: Context, language: String): Context {
        return setLocale(context, language)
    }

    fun getLanguage(context: Context): String {
        val lang = Locale.getDefault().language
        return getPersistedData(context, lang).toString()
    }

    /**
     * The language is persisted before resources are updated, so later reads of the stored
     * language see it.
     */
    fun setLocale(context: Context, language: String): Context {
        persist(context, language)

        return updateResourcesLegacy(context, language)
    }

    fun setLanguage(context: Context, language: String) {
        // An empty language re-applies the stored language. The returned context is discarded
        // either way, so only the persisted value, default Locale and resources update take
        // effect.
        if (language.isEmpty()) {
            onAttach(context)
        } else {
            onAttach(context, language)
        }
    }

    private fun getPersistedData(context: Context, defaultLanguage: String): String? {
        return PreferenceUtils.getLocale(context)
    }

    private fun persist(context: Context, language: String) {
        PreferenceUtils.setLocale(context, language)
    }

    /**
     * Sets the locale on the context's configuration and returns a new configuration context
     * rather than changing the given one.
     */
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val configuration: Configuration = context.getResources().getConfiguration()
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }

    @Suppress("deprecation")
    private fun updateResourcesLegacy(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources: Resources = context.getResources()

        val configuration: Configuration = resources.configuration
        // Mutates the context's live Resources configuration and returns that same context.
        configuration.locale = locale
        configuration.setLayoutDirection(locale)

        resources.updateConfiguration(configuration, resources.displayMetrics)

        return context
    }
}
