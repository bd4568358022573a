package i9

import homemodel.HomeData

interface HomeRepository {
    suspend fun getHome(totalLastPreaches: Int): HomeData
}
