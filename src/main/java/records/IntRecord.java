package records;

/**
 * Marks the plain int holders of the model package (SingleInt, IntPair, IntTriple and the pair
 * bases) as one kind of record.
 */
public interface IntRecord {}
