/*
 * Wires an OperativeEventObserver from five registry services: GetUniversalRequestForPayLoad, the
 * CoroutineDispatcher named "default_dispatcher", OperativeEventRepository,
 * UniversalRequestDataSource and BackgroundWorker.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

internal class OperativeEventObserverProvider(
    private val registry: ServicesRegistry
) : () -> OperativeEventObserver {
    /**
     * Only the dispatcher lookup carries its own name. The other four share one key name with
     * their type, so renaming the dispatcher registration means changing this string too. Each
     * call builds a new observer, with arguments in constructor order.
     */
    override fun invoke(): OperativeEventObserver {
        return OperativeEventObserver(
            registry.resolveService(ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad, registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository, registry.resolveService(ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource, registry.resolveService(ServiceKey("", BackgroundWorker::class)) as BackgroundWorker
        )
    }
}
