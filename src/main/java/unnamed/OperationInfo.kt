/*
 * Holds data about one operation, with a fixed source and resource and mutable id, package name,
 * thread and total, and compares by value over all six fields.
 */
package unnamed

public class OperationInfo(
  operation: Long,
  source: Int,
  pckgName: String,
  resource: String = "",
) {
  @JvmField
  public var operation: Long

  @JvmField
  public val source: Int

  @JvmField
  public var pckgName: String

  @JvmField
  public val resource: String

  /**
   * The constructor does not set thread or total; they start at zero and still count in equals and
   * hashCode.
   */
  @JvmField
  public var thread: Long = 0

  @JvmField
  public var total: Long = 0

  init {
    this.operation = operation
    this.source = source
    this.pckgName = pckgName
    this.resource = resource
  }

  /**
   * The mutable fields count toward equality, so changing one after the object is used as a hash
   * key leaves it in the wrong bucket.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OperationInfo) return false

    if (operation != other.operation) return false
    if (source != other.source) return false
    if (pckgName != other.pckgName) return false
    if (resource != other.resource) return false
    if (thread != other.thread) return false
    if (total != other.total) return false

    return true
  }

  /**
   * Folds in each field with multiplier 31 in the same order that equals compares them; operation
   * 1 and source 2 give 31*1+2 = 33 before the strings are mixed in.
   */
  override fun hashCode(): Int {
    var result = operation.hashCode()
    result = 31*result + source
    result = 31*result + pckgName.hashCode()
    result = 31*result + resource.hashCode()
    result = 31*result + thread.hashCode()
    result = 31*result + total.hashCode()
    return result
  }

  override fun toString(): String {
    return "Operation(operation=$operation, source=$source, pckgName=$pckgName, resource=$resource, thread=$thread, total=$total)"
  }
}
