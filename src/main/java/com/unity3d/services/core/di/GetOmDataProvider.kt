/*
 * Supplies the GetOmData use case as a CommonGetOmData built over the OpenMeasurementRepository,
 * which is resolved from the ServicesRegistry each time invoke runs.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.domain.om.CommonGetOmData
import com.unity3d.ads.core.domain.om.GetOmData

internal class GetOmDataProvider(
    private val registry: ServicesRegistry
) : () -> GetOmData {
    override fun invoke(): GetOmData {
        return CommonGetOmData(
            registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository
        )
    }
}
