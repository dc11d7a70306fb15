/*
 * Provides GetTransactionRequest as a GetCommonTransactionRequest whose single dependency, the
 * DeviceInfoRepository, is resolved from the ServicesRegistry. Callers get the interface type, not
 * the concrete class.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.events.GetCommonTransactionRequest
import com.unity3d.ads.core.domain.events.GetTransactionRequest

internal class GetTransactionRequestProvider(
    private val registry: ServicesRegistry
) : () -> GetTransactionRequest {
    override fun invoke(): GetTransactionRequest {
        return GetCommonTransactionRequest(
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository
        )
    }
}
