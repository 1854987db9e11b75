package model;

/**
 * What a ReferenceCountedPool builds a Request from.
 */
public interface RequestParams {
}
