/*
 * Returns the Job produced by UnityAdsModule.publicApiJob, given the DiagnosticEventRepository
 * resolved from the ServicesRegistry. The module instance decides how that Job is created.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

internal class PublicApiJobProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> Job {
    override fun invoke(): Job {
        return moduleInstance.publicApiJob(
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository
        )
    }
}
