/*
 * Backend chosen per path schema, resolving a path's filename and full path.
 */
package com.dortatra.wcl.sdk.filestore;

public interface IFileStore
{

    String filename(FileStorePath p_path);

    String fullpath(FileStorePath p_path);
}
