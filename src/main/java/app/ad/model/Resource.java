/*
 * Immutable description of an asset by url and pixel size, optionally with a local path. permanent
 * is derived from whether a local path was given, so it always agrees with localPath. equals and
 * hashCode cover all five fields.
 */
package app.ad.model;

import androidx.annotation.NonNull;

import java.util.Objects;

import util.HashCodes;

final public class Resource {
    @NonNull
    public final String url;
    public final String localPath;
    public final boolean permanent;
    public final int width;
    public final int height;

    public Resource(int width, int height, @NonNull String url, String localPath) {
        this.url = url;
        this.localPath = localPath;
        // Not a constructor argument: a null localPath gives false and any non-null path gives
        // true.
        this.permanent = (localPath != null);
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Resource)) {
            return false;
        }
        Resource otherResource = (Resource) obj;
        // url is dereferenced directly, while localPath goes through Objects.equals, so two null
        // paths compare equal.
        return this.url.equals(otherResource.url) &&
                Objects.equals(this.localPath, otherResource.localPath) &&
                this.permanent == otherResource.permanent &&
                this.width == otherResource.width &&
                this.height == otherResource.height;
    }

    @Override
    public final int hashCode() {
        int result = HashCodes.combine(url, 31, 31);
        result = result + (localPath == null ? 0 : localPath.hashCode());
        result = 31 * result + (permanent ? 1 : 0);
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }

    @NonNull
    @Override
    public final String toString() {
        // Only url, permanent and the size are printed; localPath does not appear.
        StringBuilder sb = new StringBuilder();
        sb.append("Resource{");
        sb.append(", url='").append(url).append('\'');
        sb.append(", isPermanent=").append(permanent);
        sb.append(", width=").append(width);
        sb.append(", height=").append(height);
        sb.append('}');
        return sb.toString();
    }
}
