/*
 * Makes real DAO calls against a MockWebServer and checks the HTTP requests that go out and the
 * events posted on the component's RxEventBus. The component and its DAOs exist before setUp
 * stores the server URL, so the requests can only reach the server if db_url is read when each
 * request is made. The error tests subscribe to the bus before the call, because the bus does not
 * replay earlier events.
 */
package com.brivimex.inspector3.data.api

import android.app.Application
import com.brivimex.inspector3.BuildConfig
import com.brivimex.inspector3.data.api.model.DeviceInActiveErrorEvent
import com.brivimex.inspector3.data.api.model.NotEnoughCreditsEvent
import com.brivimex.inspector3.data.api.model.ServerErrorEvent
import com.brivimex.inspector3.injection.component.DaggerApplicationComponent
import com.brivimex.inspector3.injection.module.ApplicationModule
import com.brivimex.inspector3.utils.PreferencesUtil
import io.realm.Realm
import io.realm.RealmConfiguration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException

/**
 * Calls go through the DAOs of the application component, built as InspectorApplication builds
 * it, to a local server whose URL is stored as db_url.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiClientTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * One component per test instance, built from the application module as the app builds it.
     */
    private val component = DaggerApplicationComponent.builder()
        .applicationModule(ApplicationModule(app))
        .build()
    /**
     * Taken from the component, so events that the component's HTTP handling posts reach these
     * observers.
     */
    private val bus = component.rxEventBus()

    @Before
    fun setUp() {
        // The response cache lives in the default Realm.
        Realm.init(app)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().build())
        server.start()
        // Stored after the component was built, so requests go to this server only if the URL is
        // read at request time.
        component.preferencesUtil().save(PreferencesUtil.KEY_DB_URL, server.url("/api/v3/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun requestsAreRebasedOnStoredUrlWithDeviceHeaders() {
        val assignmentDao = component.assignmentDao()
        // The service was built on the old URL; each request follows the stored one.
        component.preferencesUtil().save(PreferencesUtil.KEY_DB_URL, server.url("/acme/api/v3/").toString())
        server.enqueue(MockResponse().setBody(
            """{"status":"OK","code":"","message":"","assignments":[{"Id":3,"FileId":7,"Status":"assigned"}]}"""))

        // The response's FileId reads back as fileId 7.
        assertEquals(7, assignmentDao.getAssignments("all").blockingFirst().assignments.single().fileId)
        val request = server.takeRequest()
        // The path has the new prefix, so the base URL comes from the stored value and not from
        // the one the service was built with.
        assertEquals("/acme/api/v3/assignments/all", request.path)
        assertEquals("inspector3", request.getHeader("X-PM-APP-NAME"))
        assertEquals(BuildConfig.VERSION_CODE.toString(), request.getHeader("X-PM-APP-VERSION"))
        // Only its presence is checked, since the serial number's value depends on the device.
        assertNotNull(request.getHeader("X-PM-DEVICE-SERIALNUMBER"))

        // A request that carries its own Authorization goes without the serial number.
        server.enqueue(MockResponse().setBody("""{"status":"OK","code":"","seconds":0,"personnel":[]}"""))
        component.personnelDao().getPersonnel("Basic dTpw", "all").blockingFirst()
        // With its own Authorization argument, the personnel call is sent without the serial
        // header.
        assertNull(server.takeRequest().getHeader("X-PM-DEVICE-SERIALNUMBER"))
    }

    @Test
    fun paymentRequiredPostsNotEnoughCreditsOnTheComponentBus() {
        val credits = bus.filteredObservable(NotEnoughCreditsEvent::class.java).test()
        server.enqueue(MockResponse().setResponseCode(402))

        // errors.single() below needs exactly one failure to be recorded by the time errors() is
        // read.
        val errors = component.assignmentDao().getAssignments("all").test().errors()

        assertEquals(402, (errors.single() as HttpException).code())
        // Besides the HttpException the caller receives, exactly one NotEnoughCreditsEvent is
        // posted.
        credits.assertValueCount(1)
    }

    @Test
    fun errorBodyCodesAreMappedByErrorUtilsOnTheSameBus() {
        val inactive = bus.filteredObservable(DeviceInActiveErrorEvent::class.java).test()
        val serverErrors = bus.filteredObservable(ServerErrorEvent::class.java).test()
        server.enqueue(MockResponse().setResponseCode(401)
            .setBody("""{"status":"ERROR","code":"ERROR_DEVICE_WITHOUT_VALID_LICENSE"}"""))
        server.enqueue(MockResponse().setResponseCode(500)
            .setBody("""{"status":"ERROR","code":"ERROR_OBJECT_NOT_FOUND","message":"File 9 is gone"}"""))

        // The queued responses are served in order: the 401 first, then the 500.
        repeat(2) {
            // errorUtils().onError gets each failure and turns the error body's code into a bus
            // event.
            component.assignmentDao().getAssignments("all").subscribe({}, component.errorUtils()::onError)
        }

        // A 401 with ERROR_DEVICE_WITHOUT_VALID_LICENSE gives one inactive-device event that is
        // not permanent.
        assertFalse(inactive.values().single().isPermanent)
        // The server's message text is carried into the ServerErrorEvent.
        assertTrue(serverErrors.values().single().message.contains("File 9 is gone"))
    }
}
