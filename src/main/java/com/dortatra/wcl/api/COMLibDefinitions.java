package com.dortatra.wcl.api;

/**
 * Common base of the library's definition holders: COMLib, COMLibApp and the module APIs
 * implement it. No definition is shared through it yet, so it declares no members.
 */
public interface COMLibDefinitions {
}
