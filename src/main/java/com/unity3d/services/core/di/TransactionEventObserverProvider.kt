/*
 * Wires a TransactionEventObserver from six registry services, three of them selected by name: the
 * "default_dispatcher" CoroutineDispatcher, the "other_req" GetRequestPolicy and the
 * "iap_transaction.pb" ByteStringDataSource.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

internal class TransactionEventObserverProvider(
    private val registry: ServicesRegistry
) : () -> TransactionEventObserver {
    /**
     * The other three, GetUniversalRequestForPayLoad, TransactionEventRepository and
     * GatewayClient, are resolved by type with the shared key name. Argument order must match the
     * constructor, and changing any name string here points the observer at a different
     * registration.
     */
    override fun invoke(): TransactionEventObserver {
        return TransactionEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository, registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient, registry.resolveService(ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy, registry.resolveService(ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource
        )
    }
}
