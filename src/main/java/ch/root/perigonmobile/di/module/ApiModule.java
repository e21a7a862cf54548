/*
 * Builds the remote API endpoints from the service address stored in settings, a resource provider
 * and an OkHttp client. The data, address book and self-planning endpoints share one singleton
 * OkHttpClient, the authentication endpoint gets a client of its own on every provision, and the
 * task service is a local MockTaskService. None of the endpoint providers is scoped, so each
 * injection builds a new endpoint and reads the service address again.
 */
package ch.root.perigonmobile.di.module;

import ch.root.perigonmobile.PerigonMobileApplication;
import ch.root.perigonmobile.api.AddressBookService;
import ch.root.perigonmobile.api.ApiUtils;
import ch.root.perigonmobile.api.AuthenticationService;
import ch.root.perigonmobile.api.DataService;
import ch.root.perigonmobile.common.ResourceProvider;
import ch.root.perigonmobile.infrastructure.selfplanning.api.SelfPlanningService;
import ch.root.perigonmobile.infrastructure.task.api.MockTaskService;
import ch.root.perigonmobile.infrastructure.task.api.TaskService;
import ch.root.perigonmobile.repository.SettingsRepository;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@dagger.Module
interface ApiModule {

    @Provides
    static AuthenticationService provideAuthenticationService(SettingsRepository settingsRepository,
                                                              ResourceProvider resourceProvider) {
        // A new HTTP client is created on each call with the second flag false, so this endpoint
        // does not share the singleton client's instance or configuration.
        return ApiUtils.createEndpoint(
                AuthenticationService.class,
                ApiUtils.createHttpClient(PerigonMobileApplication.IsDebug, false),
                settingsRepository.getServiceAddress(),
                resourceProvider);
    }

    /**
     * Singleton scope makes every endpoint below that takes an OkHttpClient share this one
     * instance and whatever state it holds.
     */
    @Provides
    @Singleton
    static OkHttpClient provideOkHttpClient() {
        return ApiUtils.createHttpClient(PerigonMobileApplication.IsDebug, true);
    }

    @Provides
    static DataService provideDataService(OkHttpClient okHttpClient, SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
        // The address is read when the endpoint is built; an endpoint that is already injected
        // keeps the address it was created with.
        return ApiUtils.createEndpoint(
                DataService.class,
                okHttpClient,
                settingsRepository.getServiceAddress(),
                resourceProvider);
    }

    @Provides
    static AddressBookService provideAddressBookService(OkHttpClient okHttpClient, SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
        return ApiUtils.createEndpoint(
                AddressBookService.class,
                okHttpClient,
                settingsRepository.getServiceAddress(),
                resourceProvider);
    }

    @Provides
    static TaskService provideTaskService() {
        // Takes neither the HTTP client nor the service address, and returns a new mock on every
        // injection.
        return new MockTaskService();
    }

    @Provides
    static SelfPlanningService provideSelfPlanningService(OkHttpClient okHttpClient, SettingsRepository settingsRepository, ResourceProvider resourceProvider) {
        // Same pattern as the data and address book endpoints: shared client, current service
        // address.
        return ApiUtils.createEndpoint(
                SelfPlanningService.class,
                okHttpClient,
                settingsRepository.getServiceAddress(),
                resourceProvider);
    }

}
