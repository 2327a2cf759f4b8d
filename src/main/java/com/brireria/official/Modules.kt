/*
 * Declares Koin modules, one per screen, that tell the injection container how to build each view
 * model. Modules using single keep one repository per container, registered under its data-source
 * interface, and every view model from that module receives it through get(). Article list, video
 * list and detail modules build a new repository inside each factory call instead.
 */
package com.brireria.official

import com.brireria.official.articlelist.ArticleListViewModel
import com.brireria.official.articlelist.data.ArticleListRepository
import com.brireria.official.detail.DetailViewModel
import com.brireria.official.detail.data.DetailRepository
import com.brireria.official.home.HomeViewModel
import com.brireria.official.home.data.HomeDataSource
import com.brireria.official.home.data.HomeRepository
import com.brireria.official.menus.MenusViewModel
import com.brireria.official.menus.data.MenusDataSource
import com.brireria.official.menus.data.MenusRepository
import com.brireria.official.sitemenu.SiteViewModel
import com.brireria.official.sitemenu.data.SiteDataSource
import com.brireria.official.sitemenu.data.SiteRepository
import com.brireria.official.trending.TrendingViewModel
import com.brireria.official.trending.data.TrendingDataSource
import com.brireria.official.trending.data.TrendingRepository
import com.brireria.official.videolist.VideoListViewModel
import com.brireria.official.videolist.data.VideoListRepository
import org.koin.dsl.module.module

val homeModule = module {
    // The cast makes Koin register the binding as HomeDataSource, the type that get() below asks
    // for.
    single { HomeRepository() as HomeDataSource }
    factory { HomeViewModel(get()) }
}

val trendingModule = module {
    single { TrendingRepository() as TrendingDataSource }
    factory { TrendingViewModel(get()) }
}

val articleListModule = module {
    // Each view model gets its own repository, so repository state is not shared between
    // instances.
    factory { ArticleListViewModel(ArticleListRepository()) }
}

val detailModule = module {
    // Callers must pass id and url as parameters, in that order; each view model gets its
    // own repository bound to those values.
    factory { (id: String, url: String) -> DetailViewModel(DetailRepository(id, url)) }
}

val menuModule = module {
    single { MenusRepository() as MenusDataSource }
    factory { MenusViewModel(get()) }
}

val siteModule = module {
    single { SiteRepository() as SiteDataSource }
    factory { SiteViewModel(get()) }
}

val videoListModule = module {
    // As with the article list, each view model gets its own repository.
    factory { VideoListViewModel(VideoListRepository()) }
}
