/*
 * Checks a list of components for dependency cycles. Each component becomes one node, registered
 * under every key it provides plus a flag marking whether that key allows many providers, and a
 * second provider of a single key is rejected. Edges are added for kind-0 dependencies that have
 * providers. Nodes are then removed starting from those nothing depends on. If fewer nodes are
 * removed than there are components, su1 is thrown with the leftover nodes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComponentGraphValidator {

  public static void checkForCycles(ArrayList<FirebaseComponent<?>> components) {
    int componentsSize = components.size();
    Map<DependencyKey, Set<ComponentNode>> graph = new HashMap<>(componentsSize);
    for (FirebaseComponent<?> component : components) {
      ComponentNode node = new ComponentNode(component);
      for (Key<?> key : component.providedKeys) {
        // Type 0 registers its keys as single; any other type registers them as multiple, which
        // lets several components share them.
        DependencyKey dependencyKey = new DependencyKey(key, !(component.type == 0));

        if (!graph.containsKey(dependencyKey)) {
          graph.put(dependencyKey, new HashSet<ComponentNode>());
        }
        Set<ComponentNode> nodes = graph.get(dependencyKey);
        // Example: if two type-0 components provide the same key, the first goes into the empty
        // set and the second throws IllegalArgumentException.
        if (nodes.isEmpty() || dependencyKey.multiple) {
          nodes.add(node);
        } else {
          throw new IllegalArgumentException(
              String.format("Multiple components provide %s.", key));
        }
      }
    }

    for (Set<ComponentNode> nodes : graph.values()) {
      for (ComponentNode node : nodes) {
        for (ru1 dependency : node.component.dependencies) {
          if (dependency.c == 0) { // only dependencies of injection kind 0 become graph edges
            // The lookup uses multiple = (b == 2), so a dependency only finds providers that were
            // registered under the same flag.
            DependencyKey dependencyKey = new DependencyKey(dependency.a, dependency.b == 2);
            Set<ComponentNode> relevantNodes = graph.get(dependencyKey);
            // A dependency with no registered provider adds no edge and is not reported here.
            if (relevantNodes == null) {
              continue;
            }

            for (ComponentNode dependencyNode : relevantNodes) {
              node.dependencies.add(dependencyNode);
              dependencyNode.dependents.add(node);
            }
          }
        }
      }
    }

    Set<ComponentNode> allNodes = new HashSet<>();
    for (Set<ComponentNode> nodes : graph.values()) {
      allNodes.addAll(nodes);
    }

    // The traversal starts from nodes that no other node depends on.
    Set<ComponentNode> zeroInDegreeLeafs = new HashSet<>();
    for (ComponentNode node : allNodes) {
      if (node.dependents.isEmpty()) {
        zeroInDegreeLeafs.add(node);
      }
    }

    int visitedGraphSize = 0;

    // Each node taken is removed from its dependencies' dependents sets, and a dependency whose
    // set empties can then be taken. If A needs B and B needs A, neither starts empty, so 0 nodes
    // are visited.
    while (!zeroInDegreeLeafs.isEmpty()) {

      ComponentNode currentNode = zeroInDegreeLeafs.iterator().next();
      zeroInDegreeLeafs.remove(currentNode);

      visitedGraphSize += 1;
      for (ComponentNode dependantNode : currentNode.dependencies) {
        dependantNode.dependents.remove(currentNode);
        if (dependantNode.dependents.isEmpty()) {
          zeroInDegreeLeafs.add(dependantNode);
        }
      }
    }
    if (visitedGraphSize == components.size()) {
      return;
    }

    List<FirebaseComponent<?>> componentsWithCycle = new ArrayList<>();
    for (ComponentNode node : allNodes) {
      // The traversal drained the dependents sets, so only nodes left with non-empty dependents
      // and non-empty dependencies are listed.
      if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
        componentsWithCycle.add(node.component);
      }
    }
    throw new su1(componentsWithCycle);
  }

  public static final class DependencyKey {
    public final Key<?> dependency;
    public final boolean multiple;

    public DependencyKey(Key<?> interfaceClass, boolean multiple) {
      this.dependency = interfaceClass;
      this.multiple = multiple;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof DependencyKey)) {
        return false;
      }
      DependencyKey other = (DependencyKey) o;
      return other.dependency.equals(dependency) && other.multiple == multiple;
    }

    @Override
    public int hashCode() {
      // Mixes the key's hash with the flag using the multiplier 1000003, so the same key with a
      // different flag usually hashes differently.
      return (dependency.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(multiple).hashCode();
    }

    public DependencyKey() {
      // Always throws NullPointerException; usable keys come only from the two-argument
      // constructor.
      throw null;
    }
  }

  public static final class ComponentNode {
    public final FirebaseComponent<?> component;
    public final HashSet<ComponentNode> dependencies = new HashSet<>();
    /**
     * dependencies holds the nodes this one needs and dependents the nodes that need it;
     * checkForCycles empties dependents as it goes.
     */
    public final HashSet<ComponentNode> dependents = new HashSet<>();

    public ComponentNode(FirebaseComponent<?> component) {
      this.component = component;
    }
  }
}
