/*
 * Drives offset-based paging for a RecyclerView. The constructor installs the layout manager and a
 * scroll listener. When the user scrolls to the end and no load is pending, the listener asks the
 * loader for the next block of items. currentPage is an item offset, not a page number. The caller
 * must report each load back through onItensLoaded or onLoadFailed, because isLoading stays true
 * until one of them runs and no further loads are requested meanwhile.
 */
package br.com.taltavo.ssmapp.Utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagerUtil{

    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int itensPerPage ;
    private int currentPage = 0;
    private LinearLayoutManager currentLayoutManager;
    private RecyclerView recyclerView;
    private PagerUtilLoader loader;

    public PagerUtil(int itensPerPage, LinearLayoutManager currentLayoutManager, RecyclerView recyclerView, PagerUtilLoader loader) {
        this.itensPerPage = itensPerPage;
        this.currentLayoutManager = currentLayoutManager;
        this.recyclerView = recyclerView;
        this.loader = loader;
        init();
    }

    /**
     * Fires a load once the last item is on screen. For example, 5 visible items starting at
     * position 15 out of 20 give 5 + 15 >= 20. An empty list reports the first position as -1,
     * which the second test excludes. The cast requires a LinearLayoutManager.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

            if (!isLoading) {
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                        && firstVisibleItemPosition >= 0) {

                    if(isLastPage) {
                        // isLoading stays false on the last page, so onLastPage runs on every
                        // scroll event that reaches the end.
                        onLastPage();
                    }else{
                        loadMoreItems();
                    }
                }
            }
        }
    };

    public void init(){
        recyclerView.setLayoutManager(currentLayoutManager);
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
        reset();
    }

    /**
     * Scroll-triggered loads stop after this call. init registers the listener again.
     */
    public void stop(){
        recyclerView.removeOnScrollListener(recyclerViewOnScrollListener);
    }

    public void reset(){
        isLoading = false;
        isLastPage = false;
        currentPage = 0;
    }

    public void onLastPage(){
        loader.onLastPage();
    }

    /**
     * The loader receives the offset from before the increment. For example, with 20 per page and
     * currentPage 20, it requests (20, 20) and the offset becomes 40.
     */
    public void loadMoreItems(){
        loadItens();
        currentPage += itensPerPage;
    }

    public void loadItens(){
        if(loader != null) {
            isLoading = true;
            loader.loadPageOfItens(currentPage, itensPerPage);
        }
    }

    /**
     * Same request as loadMoreItems, but the offset advances only when a loader is set.
     */
    public void loadInitialItens(){
        if(loader != null) {
            isLoading = true;
            loader.loadPageOfItens(currentPage, itensPerPage);
            currentPage += itensPerPage;
        }
    }

    /**
     * A short or empty page marks the end. For example, with 20 per page, a result of 7 sets
     * isLastPage.
     */
    public void onItensLoaded(int loadedItens){
        isLoading = false;
        if(loadedItens == 0 || loadedItens < itensPerPage){
            isLastPage = true;
        }
    }

    /**
     * Replaces the offset with the caller's value before recording the count.
     */
    public void onItensLoaded(int loadedItens, int currentPage){
        this.currentPage = currentPage;
        onItensLoaded(loadedItens);
    }

    public void setCurrentPage(int currentPage){
        this.currentPage = currentPage;
    }

    public int getCurrentPage(){
        return currentPage;
    }

    /**
     * Clears the loading flag and steps the offset back, so the next scroll asks for the failed
     * page again. The last-page state is left as it is.
     */
    public void onLoadFailed(){
        isLoading = false;
        currentPage -= itensPerPage;
    }

    /**
     * Callback used for fetching. loadPageOfItens receives the starting item offset and the number
     * of items to fetch.
     */
    public interface PagerUtilLoader {
        void loadPageOfItens(int firstItem, int loadQuantity);
        void onLastPage();
    }
}
