/*
 * Holds lookup lists of code and name pairs for apps, countries, currencies, languages, privacy
 * policies and service protocols.
 */
package com.tortarel.justerp.overseas.login.model.language

/**
 * Every list defaults to empty, so a group left out at construction reads as no entries rather
 * than null.
 */
data class PrivacyPolicy(
    val apps: List<App> = listOf(),
    val countrys: List<Country> = listOf(),
    val currencys: List<Currency> = listOf(),
    val languages: List<Language> = listOf(),
    val privacyPolicy: List<PrivacyPolicy> = listOf(),
    val serviceProtocol: List<ServiceProtocol> = listOf(),
) {
    data class App(
        val code: String = "",
        val name: String = "",
    )

    data class Country(
        val code: String = "",
        val name: String = "",
    )

    data class Currency(
        val code: String = "",
        val name: String = "",
    )

    data class Language(
        val code: String = "",
        val name: String = "",
    )

    /**
     * Nested type sharing the enclosing class's name; the privacyPolicy list holds these code and
     * name entries.
     */
    data class PrivacyPolicy(
        val code: String = "",
        val name: String = "",
    )

    data class ServiceProtocol(
        val code: String = "",
        val name: String = "",
    )
}
