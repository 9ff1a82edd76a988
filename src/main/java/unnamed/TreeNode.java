/*
 * Parcelable node with a name, a list of OnboardingPageData children and a parent node.
 * writeToParcel writes name, children and parent in that order, and CREATOR reads them back in the
 * same order; the parent is written recursively, so the whole ancestor chain travels with the
 * node. The copy constructor also deep-copies that chain and each child.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class TreeNode implements Parcelable {
    
    public String name;
    
    public List<OnboardingPageData> children;
    
    public TreeNode parent;

    public TreeNode(String name) {
        this.name = name;
        // Only this constructor creates the children list; the no-arg one leaves it null until it
        // is assigned.
        children = new ArrayList<>();
    }
    
    @Override
    public final int describeContents() {
        // The node holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        parcel.writeString(name);
        // writeList requires every child to be a type Parcel can write.
        parcel.writeList(children);
        // Each ancestor is written in full up to a root whose parent is null, so after reading,
        // the ancestors are new objects, not shared with other nodes.
        parcel.writeParcelable(parent, flags);
    }


    public TreeNode(@NonNull TreeNode treeNode) {
        this.name = treeNode.name;
        // Copies the parent chain recursively, one new node per ancestor, ending at the root.
        this.parent = treeNode.parent != null ? new TreeNode(treeNode.parent) : null;
        this.children = new ArrayList<>();
        for (OnboardingPageData child : treeNode.children) {
            this.children.add(new OnboardingPageData(child));
        }
    }

    /**
     * Used by CREATOR, which fills every field itself.
     */
    public TreeNode() {
    }

    public static final Creator<TreeNode> CREATOR = new Creator<TreeNode>() {
        @Override
        public final TreeNode createFromParcel(Parcel incoming) {

            TreeNode treeNode = new TreeNode();
            treeNode.name = incoming.readString();
            // Uses OnboardingPageData's class loader so the child objects can be rebuilt.
            treeNode.children = incoming.readArrayList(OnboardingPageData.class.getClassLoader());
            treeNode.parent = (TreeNode) incoming.readParcelable(TreeNode.class.getClassLoader());
            return treeNode;
        }

        @Override
        public final TreeNode[] newArray(int i) {
            return new TreeNode[i];

        }
    };
}
