/*
 * Checks the dependency registry that ServiceProvider.initialize builds for the Robolectric
 * application: resolved services carry the same registered instances, named keys reach their own
 * registration, and a provider whose dependency was never registered throws. JUnit makes a new
 * instance of the class for each test method, so the context and registry fields are set up again
 * for every test. The get helper turns a name and a reified type into a ServiceKey, and every
 * assertion goes through it.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetOperativeEventRequest
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.core.domain.om.CommonGetOmData
import com.unity3d.ads.core.domain.om.GetOmData
import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val registry = ServiceProvider.initialize(context)

    /**
     * Reified T lets the key carry the class, so get<GetRequestPolicy>("other_req") resolves
     * ServiceKey("other_req", GetRequestPolicy::class); the cast throws ClassCastException if the
     * registry holds another type under that key.
     */
    private inline fun <reified T : Any> get(named: String = ""): T =
        registry.resolveService(ServiceKey(named, T::class)) as T

    @Test
    fun providersBuildTheirServicesFromTheRegisteredInstances() {
        val api = get<GetOperativeEventApi>()
        assertSame(get<OperativeEventRepository>(), api.operativeEventRepository)
        // Holds only if each resolution of GetOperativeEventRequest builds a new object, so that
        // binding has to stay a factory while the repository above stays a single.
        assertNotSame(get<GetOperativeEventRequest>(), api.getOperativeEventRequest)
        // The casts to the concrete classes fail if the registry binds another implementation to
        // the interface.
        assertSame(get<OpenMeasurementRepository>(), (get<GetOmData>() as CommonGetOmData).openMeasurementRepository)
        assertSame(context, (get<InitializeOMSDK>() as InitializeOMAndroidSDK).context)
        assertSame(context, get<BackgroundWorker>().context)
        // Two registrations share the FlattenerRulesUseCase type, and only the name picks between
        // them.
        assertTrue(get<FlattenerRulesUseCase>("developer_consent") is DeveloperConsentFlattenerRulesUseCase)
        assertTrue(get<FlattenerRulesUseCase>("legacy_user_consent") is LegacyUserConsentFlattenerRulesUseCase)
    }

    @Test
    fun namedLookupsReachTheirOwnRegistration() {
        // These extra singles share types with what the observer needs but use other names; the
        // checks below pass only if lookups go by name as well as type, so the observer still gets
        // Dispatchers.Default, "other_req" and "iap_transaction.pb".
        registry.single("io_dispatcher", CoroutineDispatcher::class) { Dispatchers.IO }
        registry.single("main_req", GetRequestPolicy::class) { GetRequestPolicy() }
        registry.single("gateway_cache.pb", ByteStringDataSource::class) { ByteStringDataSource("gateway_cache.pb") }

        val transactions = get<TransactionEventObserver>()
        assertSame(Dispatchers.Default, transactions.defaultDispatcher)
        assertSame(get<GetRequestPolicy>("other_req"), transactions.getRequestPolicy)
        assertSame(get<ByteStringDataSource>("iap_transaction.pb"), transactions.iapTransactionStore)
        assertSame(Dispatchers.Default, get<OperativeEventObserver>().defaultDispatcher)

        // The omid scope runs under the "public_job" job, which flushes the diagnostic events when it ends.
        val publicJob = get<Job>("public_job")
        val scopeJob = get<CoroutineScope>("omid_scope").coroutineContext[Job]
        // A Job lists only its active children, so this has to be read before the cancel below;
        // being a child is what makes cancelling the parent reach the scope.
        assertTrue(scopeJob in publicJob.children.toList())
        publicJob.cancel()
        // Nothing runs the looper or a dispatcher between the cancel and this check, so the flush
        // has to happen within cancel() itself.
        assertTrue(get<DiagnosticEventRepository>().flushed)
    }

    @Test(expected = IllegalStateException::class)
    fun aProviderWhoseDependencyIsNotRegisteredFails() {
        // An empty ServicesRegistry leaves the provider nothing to resolve, and the test passes
        // only if invoke throws IllegalStateException.
        GetOmDataProvider(ServicesRegistry()).invoke()
    }
}
