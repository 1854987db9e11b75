package model;

/**
 * A request that a ReferenceCountedPool builds, sends and answers.
 */
public interface Request {
}
