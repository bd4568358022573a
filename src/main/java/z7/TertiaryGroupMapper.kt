package z7

import br.com.velrerix.models.TertiaryGroup
import mapper.MapperInterface
import tertiarygroup.TertiaryGroupData

/** Maps the session's church to the use cases' TertiaryGroupData (GetLoggedUserUseCase). */
class TertiaryGroupMapper : MapperInterface<TertiaryGroup, TertiaryGroupData> {
    /**
     * A missing isAppActive maps to false. Name and logo are copied as they are.
     */
    override fun map(input: TertiaryGroup) = TertiaryGroupData(input.name, input.logo, input.isAppActive ?: false)
}
