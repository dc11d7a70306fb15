/*
 * Stand-in for part of the ad SDK whose dependency providers are in src/main/java/com/unity3d/services/core/di;
 * the SDK is not served by any registry reached here. It registers services by key and finds them again.
 */
package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * A service's key: its type and, where one type is registered more than once, a name.
 */
data class ServiceKey(val named: String = "", val instanceClass: KClass<*>)

class ServicesRegistry {
    private val providers = ConcurrentHashMap<ServiceKey, () -> Any>()

    /**
     * One instance, built by the provider at its first lookup.
     */
    fun <T : Any> single(named: String, instanceClass: KClass<T>, provider: () -> T) {
        val instance = lazy(provider)
        providers[ServiceKey(named, instanceClass)] = { instance.value }
    }

    /**
     * A new instance from the provider at each lookup.
     */
    fun <T : Any> factory(named: String, instanceClass: KClass<T>, provider: () -> T) {
        providers[ServiceKey(named, instanceClass)] = provider
    }

    /**
     * The service registered under exactly that name and type.
     */
    fun resolveService(key: ServiceKey): Any =
        providers[key]?.invoke() ?: throw IllegalStateException("No service registered for $key")
}
