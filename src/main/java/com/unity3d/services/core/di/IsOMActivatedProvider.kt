/*
 * Supplies IsOMActivated as a CommonIsOMActivated built over the OpenMeasurementRepository from
 * the ServicesRegistry. Each invoke constructs a new instance around whatever repository the
 * registry returns.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonIsOMActivated
import com.unity3d.ads.core.domain.om.IsOMActivated

internal class IsOMActivatedProvider(
    private val registry: ServicesRegistry
) : () -> IsOMActivated {
    override fun invoke(): IsOMActivated {
        return CommonIsOMActivated(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
    }
}
