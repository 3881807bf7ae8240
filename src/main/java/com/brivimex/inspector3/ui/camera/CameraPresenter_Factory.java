/*
 * Builds CameraPresenter instances from six providers of repositories, error utilities and API
 * configuration. The constructor only stores the providers. Every get() call asks each provider
 * for a value and builds a fresh presenter from them, so the factory itself caches nothing.
 * create() is a static shortcut that wraps the constructor.
 */
package com.brivimex.inspector3.ui.camera;

import com.brivimex.inspector3.data.api.repository.ApiConfigRepository;
import com.brivimex.inspector3.data.repository.FileRepository;
import com.brivimex.inspector3.data.repository.InstructionRepository;
import com.brivimex.inspector3.data.repository.PointRepository;
import com.brivimex.inspector3.data.repository.SubZoneRepository;
import com.brivimex.inspector3.utils.ErrorUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPresenter_Factory implements Factory<CameraPresenter> {
    /**
     * A provider is held instead of the repository itself, so the repository is looked up only
     * when get() runs, not when the factory is built.
     */
    private final Provider<FileRepository> fileRepositoryProvider;

    private final Provider<InstructionRepository> instructionRepositoryProvider;

    private final Provider<PointRepository> pointRepositoryProvider;

    private final Provider<SubZoneRepository> subZoneRepositoryProvider;

    private final Provider<ErrorUtils> errorUtilsProvider;

    private final Provider<ApiConfigRepository> apiConfigRepositoryProvider;

    /**
     * Nothing is checked for null here; a null provider shows up only later, as a
     * NullPointerException inside get().
     */
    public CameraPresenter_Factory(
            Provider<FileRepository> fileRepositoryProvider,
            Provider<InstructionRepository> instructionRepositoryProvider,
            Provider<PointRepository> pointRepositoryProvider,
            Provider<SubZoneRepository> subZoneRepositoryProvider,
            Provider<ErrorUtils> errorUtilsProvider,
            Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.instructionRepositoryProvider = instructionRepositoryProvider;
        this.pointRepositoryProvider = pointRepositoryProvider;
        this.subZoneRepositoryProvider = subZoneRepositoryProvider;
        this.errorUtilsProvider = errorUtilsProvider;
        this.apiConfigRepositoryProvider = apiConfigRepositoryProvider;
    }

    @Override
    public CameraPresenter get() {
        // Arguments must follow CameraPresenter's constructor parameter order: file, instruction,
        // point, sub-zone, error utilities, then API configuration.
        return new CameraPresenter(
                fileRepositoryProvider.get(),
                instructionRepositoryProvider.get(),
                pointRepositoryProvider.get(),
                subZoneRepositoryProvider.get(),
                errorUtilsProvider.get(),
                apiConfigRepositoryProvider.get());
    }

    /**
     * Returns the result typed as Factory<CameraPresenter>, so callers see only get(); every call
     * creates a new factory object.
     */
    public static Factory<CameraPresenter> create(
            Provider<FileRepository> fileRepositoryProvider,
            Provider<InstructionRepository> instructionRepositoryProvider,
            Provider<PointRepository> pointRepositoryProvider,
            Provider<SubZoneRepository> subZoneRepositoryProvider,
            Provider<ErrorUtils> errorUtilsProvider,
            Provider<ApiConfigRepository> apiConfigRepositoryProvider) {
        return new CameraPresenter_Factory(
                fileRepositoryProvider,
                instructionRepositoryProvider,
                pointRepositoryProvider,
                subZoneRepositoryProvider,
                errorUtilsProvider,
                apiConfigRepositoryProvider);
    }
}
