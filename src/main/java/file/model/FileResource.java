/*
 * Wraps a non-null File as a decoded resource without reading it: get returns the same object, the
 * size is always 1 and recycle does nothing.
 */
package file.model;

import androidx.annotation.NonNull;

import image.util.Checks;

import java.io.File;

import image.resource.DecodedResource;

public final class FileResource implements DecodedResource {

    public final Object file;

    public FileResource(@NonNull File model) {
        Checks.checkNotNull(model);
        file = model;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Class<File> getResourceClass() {
        // This is the runtime class of the stored object, so for a File subclass it is that
        // subclass.
        return (Class<File>) file.getClass();
    }

    @NonNull
    @Override
    public Object get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }

}
