package mapper

interface MapperInterface<I, O> {
    fun map(input: I): O
}
