/*
 * A Decoder that accepts every model and turns it into a FileResource. decode ignores size and
 * options and casts the model to File, so a model that is not a File throws ClassCastException.
 */
package file.model;

import androidx.annotation.NonNull;

import java.io.File;

import image.decode.DecodeOptions;
import image.decode.Decoder;

import image.resource.DecodedResource;

public final class FileModelLoader implements Decoder {

    @Override
    public boolean handles(@NonNull Object model, @NonNull DecodeOptions options) {
        return true;
    }

    @Override
    public DecodedResource decode(@NonNull Object model, int width, int height, @NonNull DecodeOptions options) {
        return new FileResource((File) model);
    }

}
