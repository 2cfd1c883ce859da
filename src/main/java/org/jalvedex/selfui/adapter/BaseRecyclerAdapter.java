/*
 * RecyclerView adapter base that keeps rows in an ArrayList, gets holders from
 * createItemViewHolder and binds them through the subclass's bindItem. When an item listener is
 * set, it also attaches click and long-click listeners. Binding goes through the payload overload
 * of onBindViewHolder: an empty payload list leads to a full bind and a non-empty one to the final
 * payload bindItem. An optional display limit caps getItemCount. Whenever the list passes that
 * limit, the add and remove helpers send a full refresh instead of single-row notifications.
 */
package org.jalvedex.selfui.adapter;

import a.does.not.Exists0;

import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.jalvedex.selfui.base.CommonBaseActivity;

public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends
    RecyclerView.Adapter {
  protected ArrayList<T> data = new ArrayList<>();
  protected final CommonBaseActivity activity;
  protected LayoutInflater inflater;

  static {
    if (Build.VERSION.SDK_INT <= 0) {
      Exists0.class.toString();
    }
  }

  public BaseRecyclerAdapter(CommonBaseActivity activity) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  /**
   * you should override this method next.
   */
  public abstract void bindItem(VH holder, int position);

  /**
   * Builds the holder of a row. Adapters that build their holders in onCreateViewHolder do not
   * need it.
   */
  public VH createItemViewHolder(ViewGroup parent, int viewType) {
    throw new UnsupportedOperationException("createItemViewHolder");
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  /**
   * when the data is refreshing this method will fire.
   */
  public final void bindItem(VH holder, int position, List<Object> payloads) {

  }


  /**
   * bindItem runs first, then the position tag is set; the item is read once here, so the
   * listeners carry the item bound now, while their position is read at click time.
   */
  public final void bindViewHolder(VH holder, int position) {
    bindItem(holder, position);
    holder.itemView.setTag(position);
    T item = getItem(position);
    // Listeners are attached only while a listener is set, so rows bound earlier keep whatever
    // listeners they already had.
    if (itemListener != null) {
      holder.itemView.setOnClickListener(new ItemClickListener(this, item, holder));
      holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item, holder));
    }
  }

  public void setData(ArrayList<T> data) {
    // The caller's list is kept as the backing list, not copied, so later changes to it show up
    // only after a notify call.
    this.  data = data;
    notifyDataSetChanged();
  }

  /**
   * 刷新数据
   */
  public void refresh(ArrayList<T> data) {
    this.data = data;
    notifyDataSetChanged();
  }

  /**
   * 获取数据
   */
  public ArrayList<T> getData() {
    return data;
  }

  /**
   * 获取单个数据对象
   */
  public T getItem(int position) {
    return data.get(position);
  }

  @Override
  public int getItemCount() {
    // A limit of 0 or below shows every row; for example, limit 5 with 8 items gives 5 and with 3
    // items gives 3.
    return displayLimit > 0 ? Math.min(displayLimit, data.size()) : data.size();
  }

  /**
   * Shows at most limit rows; 0 shows them all.
   */
  public void setDisplayLimit(int limit) {
    this.displayLimit = limit;
    notifyDataSetChanged();
  }

  /**
   * Redraws every row, e.g. after the display limit changed.
   */
  public void refresh() {
    notifyDataSetChanged();
  }

  /**
   * Formats args into the resource string through the activity's resources.
   */
  protected String getString(int resId, Object... args) {
    return getResources().getString(resId, args);
  }

  protected Resources getResources() {
    return activity.getResources();
  }

  protected String getStringById(int resId) {
    return getResources().getString(resId);
  }

  protected int getColor(int resId) {
    return getResources().getColor(resId);
  }


  public void set(int position, T item) {
    data.set(position, item);
    notifyItemChanged(position);
  }

  public void add(int location, T item) {
    data.add(location, item);
    // Past the limit, an insert can push a visible row out of range, so a full refresh is sent;
    // for example, limit 5 with 5 items, adding one gives size 6, which is above 5.
    if (displayLimit > 0 && data.size() > displayLimit) {
      notifyDataSetChanged();
    } else {
      notifyItemInserted(location);
    }
  }

  public void add(T item) {
    data.add(item);
    if (displayLimit > 0 && data.size() > displayLimit) {
      notifyDataSetChanged();
    } else {
      // The appended item is at index size - 1.
      notifyItemInserted(data.size() - 1);
    }
  }

  public void addAll(int location, ArrayList<T> items) {
    data.addAll(location, items);
    if (displayLimit > 0 && data.size() > displayLimit) {
      notifyDataSetChanged();
    } else {
      // The count is items.size(), so an empty list sends a zero-length insert.
      notifyItemRangeInserted(location, items.size());
    }
  }


  public void addAll(ArrayList<T> items) {
    // Appends at the current end, position data.size().
    addAll(data.size(), items);
  }

  public void removeAt(int location) {
    data.remove(location);
    // Uses >= because, with limit 5 and 6 items, removing one leaves 5 visible rows but a hidden
    // row moves into view; with 5 items, 4 remain and all were already visible.
    if (displayLimit > 0 && data.size() >= displayLimit) {
      notifyDataSetChanged();
    } else {
      notifyItemRemoved(location);
    }
  }

  public void setDefaultViewType(int viewType) {
    this.defaultViewType = viewType;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
    // Non-empty payloads mean a partial update, so the full bind and the listener setup are
    // skipped.
    if (payloads.size() > 0) {
      bindItem((VH) holder, position, payloads);
    } else {
      bindViewHolder((VH) holder, position);
    }
  }

  /**
   * recyclerView can set item click listener by this.
   */
  public static interface OnItemClickListener<T> {
    void onItemClick(View v, T position, int type);

    void onItemLongClick(View v, T position, int type);
  }

  /**
   * Package-private so ItemClickListener and ItemLongClickListener can read the current listener
   * when a click happens.
   */
  OnItemClickListener<T> itemListener;

  public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    this.itemListener = itemClickListener;
  }

  private int defaultViewType = 0;

  /**
   * Defaults to 0, which means no limit.
   */
  private int displayLimit;
}
